/*
 * Decodes incoming game packets by their type number and applies each one to shared static state:
 * map, sprite and image data go to Renderer, inventory, slot, board and stage data go to
 * CardRegistry, and player values live on GameMidlet.player. Each case reads its fields from the
 * packet's input stream in the exact order they were written, so the reads inside a case must keep
 * their sequence. Whole-board packets go through readBoard, which builds units with updateUnit and
 * monsters with updateMonster and then hands everything to CardRegistry.loadBoard. Types 78 and 79
 * later patch single entries through the same two helpers, but only while a board screen is shown.
 */
package game;

import java.io.IOException;
import java.util.Vector;

import main.Game;
import main.GameMidlet;

public final class PacketHandler extends PacketWriter implements PacketListener {

   public static PacketHandler instance;

   /**
    * Types with no matching case fall to the default and are ignored, with no bytes read. Each
    * case reads only the fields it needs, so leftover bytes at the end of a packet are never
    * checked.
    */
   public final void handlePacket(Packet paPacket) {
      try {
         switch(paPacket.type) {
         // Each entry is two shorts, and both must be read in turn to keep later reads aligned.
         // Java evaluates arguments left to right, so the first of the two trailing ints becomes
         // drawPath's third argument.
         case 51: {
            // The count is a signed byte, so a negative value makes the array allocation throw,
            // and the catch below handles it.
            byte count = paPacket.input.readByte();
            short[] firstValues = new short[count];
            short[] secondValues = new short[count];
            for(int i = 0; i < count; ++i) {
               firstValues[i] = paPacket.input.readShort();
               secondValues[i] = paPacket.input.readShort();
            }
            Renderer.drawPath(count, secondValues, paPacket.input.readInt(), paPacket.input.readInt());
            break;
         }
         case 54: {
            short col = paPacket.input.readShort();
            short row = paPacket.input.readShort();
            // Read unsigned, so the tile count runs from 0 to 65535. Zero gives an empty array.
            int length = paPacket.input.readUnsignedShort();
            byte[] tiles = new byte[length];
            for(int i = 0; i < length; ++i) {
               tiles[i] = paPacket.input.readByte();
            }
            Renderer.drawTiles(col, row, tiles);
            break;
         }
         case 55: {
            // Whatever available() reports as left in the packet is taken as the whole map blob.
            byte[] data = new byte[paPacket.input.available()];
            paPacket.input.read(data);
            Renderer.loadMap(data);
            break;
         }
         case 56: {
            byte[] data = new byte[paPacket.input.available()];
            paPacket.input.read(data);
            Renderer.loadSprites(data);
            break;
         }
         case 60: {
            // Four lists follow in this order: a card list split by id, a second list with byte
            // ids, then two lists with short ids. Each entry is an id plus a short amount. Three
            // player fields and three setup fields sit between and after them.
            byte cardCount = paPacket.input.readByte();
            Vector cards = new Vector();
            Vector specialCards = new Vector();
            for(int i = 0; i < cardCount; ++i) {
               ItemInfo2 card;
               (card = new ItemInfo2()).id = paPacket.input.readByte();
               card.amount = paPacket.input.readShort();
               // The id was read as a signed byte, so only 101 to 127 land in specialCards. For
               // example, 101 goes there while 100 stays in cards.
               if(card.id > 100) {
                  specialCards.addElement(card);
               } else {
                  cards.addElement(card);
               }
            }
            byte secondCount = paPacket.input.readByte();
            Vector secondList = new Vector();
            for(int i = 0; i < secondCount; ++i) {
               ItemInfo2 entry;
               (entry = new ItemInfo2()).id = paPacket.input.readByte();
               entry.amount = paPacket.input.readShort();
               secondList.addElement(entry);
            }
            GameMidlet.player.values[0] = paPacket.input.readInt();
            GameMidlet.player.rank = paPacket.input.readByte();
            GameMidlet.player.stage = paPacket.input.readByte();
            byte thirdCount = paPacket.input.readByte();
            Vector thirdList = new Vector();
            for(int i = 0; i < thirdCount; ++i) {
               ItemInfo2 entry;
               (entry = new ItemInfo2()).id = paPacket.input.readShort();
               entry.amount = paPacket.input.readShort();
               thirdList.addElement(entry);
            }
            byte fourthCount = paPacket.input.readByte();
            Vector fourthList = new Vector();
            for(int i = 0; i < fourthCount; ++i) {
               ItemInfo2 entry;
               (entry = new ItemInfo2()).id = paPacket.input.readShort();
               entry.amount = paPacket.input.readShort();
               fourthList.addElement(entry);
            }
            byte setupByte = paPacket.input.readByte();
            int setupValue = paPacket.input.readInt();
            boolean setupFlag = paPacket.input.readBoolean();
            // The return value is discarded, so only any side effect of getInstance matters before
            // the static setup call.
            CardRegistry.getInstance();
            CardRegistry.setup(cards, secondList, thirdList, fourthList, setupByte, setupValue, setupFlag);
            // Only when Renderer.phase is 0, neither board screen is up and Collision.mode is not
            // 25 does the screen clear, sound 25 play and the player's own board refresh with
            // false.
            if(Renderer.phase == 0 && boardHidden() && Collision.mode != 25) {
               Renderer.clearScreen();
               SoundManager.getInstance().play(25, 0);
               CardRegistry.resetView();
               CardRegistry.getInstance().refreshBoard(GameMidlet.player.playerId, false);
            }
            break;
         }
         case 61:
            // readBoard consumes the rest of the packet itself.
            readBoard(paPacket);
            break;
         case 62: {
            ItemInfo2 item;
            (item = new ItemInfo2()).id = paPacket.input.readShort();
            item.amount = paPacket.input.readByte();
            int value = paPacket.input.readInt();
            byte flag = paPacket.input.readByte();
            CardRegistry.getInstance();
            CardRegistry.handleItem(item, value, flag);
            break;
         }
         case 63: {
            int first = paPacket.input.readInt();
            int second = paPacket.input.readInt();
            short third = paPacket.input.readShort();
            CardRegistry.getInstance().updateCursor(first, second, third);
            break;
         }
         case 64: {
            // A leading int is read and discarded only to advance the stream to the slot byte.
            paPacket.input.readInt();
            byte slot = paPacket.input.readByte();
            byte state = paPacket.input.readByte();
            CardRegistry.getInstance().setSlotState(slot, state);
            break;
         }
         case 65: {
            paPacket.input.readByte();
            short itemId = paPacket.input.readShort();
            CardData widget = CardRegistry.findCard(itemId);
            ItemInfo2 item;
            // The equipment count drops only when both the card and the equipment entry are found.
            // At zero or below the entry is removed, so an amount of 1 becomes 0 and the entry
            // leaves the list.
            if(widget != null && (item = ItemInfo2.findItem(CardRegistry.equipment, itemId)) != null) {
               --item.amount;
               if(item.amount <= 0) {
                  CardRegistry.equipment.removeElement(item);
               }
            }
            break;
         }
         case 66: {
            byte slot = paPacket.input.readByte();
            short value = paPacket.input.readShort();
            CardRegistry.getInstance();
            CardRegistry.updateSlotItem(slot, value);
            break;
         }
         case 67:
            CardRegistry.getInstance();
            // The int is skipped before onCleared runs.
            paPacket.input.readInt();
            CardRegistry.onCleared();
            break;
         case 69:
            CardRegistry.getInstance();
            CardRegistry.showMessage(paPacket.input.readUTF());
            break;
         case 70: {
            int first = paPacket.input.readInt();
            int second = paPacket.input.readInt();
            byte kind = paPacket.input.readByte();
            String text = paPacket.input.readUTF();
            CardRegistry.getInstance();
            CardRegistry.addEvent(first, second, kind, text);
            break;
         }
         case 71: {
            ItemInfo2 item;
            (item = new ItemInfo2()).id = paPacket.input.readByte();
            int value = paPacket.input.readInt();
            byte flag = paPacket.input.readByte();
            CardRegistry.getInstance();
            CardRegistry.handleItem(item, value, flag);
            break;
         }
         case 72: {
            byte slot = paPacket.input.readByte();
            String text = paPacket.input.readUTF();
            CardRegistry.getInstance().setSlotText(slot, text);
            break;
         }
         case 73: {
            paPacket.input.readInt();
            byte slot = paPacket.input.readByte();
            int value = paPacket.input.readInt();
            CardRegistry.getInstance();
            CardRegistry.updateSlotValue(slot, value);
            break;
         }
         case 74: {
            byte slot = paPacket.input.readByte();
            short ammo = paPacket.input.readShort();
            CardRegistry.getInstance();
            CardRegistry.updateAmmo(slot, ammo);
            break;
         }
         case 75: {
            // The level goes through setLevel while values[1] is written directly. The notice text
            // is the last field read.
            int level = paPacket.input.readInt();
            int value = paPacket.input.readInt();
            GameMidlet.player.setLevel(level);
            GameMidlet.player.values[1] = value;
            Game.showNotice(paPacket.input.readUTF());
            break;
         }
         case 76:
            Dispatcher.handleChat(paPacket);
            break;
         case 77:
            Dispatcher.handleTrade(paPacket);
            break;
         case 78: {
            // With no board screen up, the packet is dropped and its remaining bytes are left
            // unread.
            if(boardHidden()) {
               break;
            }

            byte index = paPacket.input.readByte();
            Unit unit;
            (unit = (Unit)CardRegistry.units.elementAt(index)).kind = paPacket.input.readByte();
            updateUnit(unit, paPacket);
            CardRegistry.getInstance().refreshUnit(index);
            break;
         }
         case 79: {
            if(boardHidden()) {
               break;
            }

            byte index = paPacket.input.readByte();
            byte typeId = paPacket.input.readByte();
            // A type id of -1 marks an empty entry, so the monster is left untouched.
            if(typeId == -1) {
               break;
            }

            Monster monster;
            (monster = CardRegistry.getMonster(index)).typeId = typeId;
            updateMonster(monster, paPacket);
            CardRegistry.getInstance();
            CardRegistry.refreshMonsters();
            break;
         }
         case 80: {
            // Result 0 carries a message, shown with two buttons using action codes 3 and 4 plus
            // the shared Game.menuItem. Any other result carries the charge that was applied.
            byte result = paPacket.input.readByte();
            if(result == 0) {
               String message = paPacket.input.readUTF();
               Vector options;
               (options = new Vector()).addElement(new Button(Strings.FIRST_CHOICE, 3, CardRegistry.playerId));
               options.addElement(new Button(Strings.SECOND_CHOICE, 4, CardRegistry.playerId));
               options.addElement(Game.menuItem);
               Game.showDialog(message, options);
            } else {
               byte currency = paPacket.input.readByte();
               short cost = paPacket.input.readShort();
               Game.showDamage(-cost, GameMidlet.player.posX, GameMidlet.player.posY, -1, -1);
               // Currency 0 charges values[0] and anything else charges values[2]. For example,
               // currency 1 with cost 50 lowers values[2] by 50. Cases 90 and 94 test for currency
               // 1 instead.
               if(currency == 0) {
                  GameMidlet.player.values[0] -= cost;
               } else {
                  GameMidlet.player.values[2] -= cost;
               }

               // After the charge the view is marked dirty, the player's board is refreshed with
               // true, and CardRegistry.pending is set.
               Game.dirty = 1;
               CardRegistry.getInstance().refreshBoard(GameMidlet.player.playerId, true);
               CardRegistry.pending = true;
            }
            break;
         }
         case 81: {
            // Same layout as type 80, but the dialog buttons carry action codes 5 and 6.
            byte result = paPacket.input.readByte();
            if(result == 0) {
               String message = paPacket.input.readUTF();
               Vector options;
               (options = new Vector()).addElement(new Button(Strings.FIRST_CHOICE, 5, CardRegistry.playerId));
               options.addElement(new Button(Strings.SECOND_CHOICE, 6, CardRegistry.playerId));
               options.addElement(Game.menuItem);
               Game.showDialog(message, options);
            } else {
               byte currency = paPacket.input.readByte();
               short cost = paPacket.input.readShort();
               Game.showDamage(-cost, GameMidlet.player.posX, GameMidlet.player.posY, -1, -1);
               if(currency == 0) {
                  GameMidlet.player.values[0] -= cost;
               } else {
                  GameMidlet.player.values[2] -= cost;
               }

               Game.dirty = 1;
               CardRegistry.getInstance().refreshBoard(GameMidlet.player.playerId, true);
               CardRegistry.pending = true;
            }
            break;
         }
         case 82: {
            short imageId = paPacket.input.readShort();
            // The length is a signed short, so a value above 32767 reads as negative and the
            // allocation throws. The image is stored under the id's string form, so id 12 becomes
            // "12".
            short length = paPacket.input.readShort();
            byte[] data = new byte[length];
            paPacket.input.read(data);
            Renderer.images.put(imageId + "", new ImageFrame(MathUtil.decode(data)));
            break;
         }
         case 83:
            // The sprite type short is present only when the leading flag is true. Otherwise
            // nothing more is read and the level stays the same.
            if(paPacket.input.readBoolean()) {
               CardRegistry.stageInfo.spriteType = paPacket.input.readShort();
               ++CardRegistry.stageInfo.level;
            }
            break;
         case 84: {
            // Result 0 shows a confirm with action code 7. Otherwise an int cost is taken from
            // values[0] and the stage countdown restarts.
            byte result = paPacket.input.readByte();
            if(result == 0) {
               String message = paPacket.input.readUTF();
               Game.showConfirm(message, 7, CardRegistry.playerId);
            } else {
               int cost = paPacket.input.readInt();
               short seconds = paPacket.input.readShort();
               GameMidlet.player.values[0] -= cost;
               // The stage counts the seconds down; the timestamp records when the countdown was set.
               CardRegistry.stageInfo.remainingSeconds = seconds;
               CardRegistry.stageInfo.lastUpdateTime = System.currentTimeMillis();
               Game.showDamage(-cost, GameMidlet.player.posX, GameMidlet.player.posY, -1, -1);
            }
            break;
         }
         case 85: {
            short first = paPacket.input.readShort();
            short second = paPacket.input.readShort();
            CardRegistry.getInstance();
            CardRegistry.updateProgress(first, second);
            break;
         }
         case 86:
            // Result 0 shows a confirm with action code 8. The paid branch charges through
            // setCoins with values[2] minus the cost, then clears the countdown and raises the
            // stage level.
            if(paPacket.input.readByte() == 0) {
               String message = paPacket.input.readUTF();
               Game.showConfirm(message, 8, CardRegistry.playerId);
            } else {
               int cost = paPacket.input.readInt();
               CardRegistry.stageInfo.spriteType = paPacket.input.readShort();
               Game.showDamage(-cost, GameMidlet.player.posX, GameMidlet.player.posY, -1, -1);
               GameMidlet.player.setCoins(GameMidlet.player.values[2] - cost);
               CardRegistry.stageInfo.remainingSeconds = 0;
               ++CardRegistry.stageInfo.level;
            }
            break;
         case 90: {
            // Result 0 shows buttons with action codes 9 and 10. The paid branch charges values[0]
            // for currency 1 and values[2] otherwise. It reads the notice, adds one to the indexed
            // unit's count, then reloads the board from CardRegistry's current fields.
            byte result = paPacket.input.readByte();
            if(result == 0) {
               String message = paPacket.input.readUTF();
               Vector options;
               (options = new Vector()).addElement(new Button(Strings.FIRST_CHOICE, 9, CardRegistry.playerId));
               options.addElement(new Button(Strings.SECOND_CHOICE, 10, CardRegistry.playerId));
               options.addElement(Game.menuItem);
               Game.showDialog(message, options);
            } else {
               byte currency = paPacket.input.readByte();
               int cost = paPacket.input.readInt();
               byte unitIndex = paPacket.input.readByte();
               if(currency == 1) {
                  GameMidlet.player.values[0] -= cost;
               } else {
                  GameMidlet.player.values[2] -= cost;
               }

               Game.showNotice(paPacket.input.readUTF());
               Unit unit = (Unit)CardRegistry.units.elementAt(unitIndex);
               ++unit.count;
               CardRegistry.getInstance().loadBoard(CardRegistry.mapId, CardRegistry.units, CardRegistry.monsters, CardRegistry.defenseReduction, CardRegistry.attackReduction, CardRegistry.pendingItem, CardRegistry.pendingTicks);
            }
            break;
         }
         case 91: {
            short itemId = paPacket.input.readShort();
            // An id of -1 clears the pending item and leaves pendingTicks as it was. Otherwise
            // seconds become ticks at 60 each, so 30 seconds gives 1800 ticks.
            if(itemId == -1) {
               CardRegistry.pendingItem = 0;
            } else {
               short seconds = paPacket.input.readShort();
               CardRegistry.pendingItem = itemId;
               CardRegistry.pendingTicks = seconds * 60;
            }

            // The layout is refreshed in both branches.
            Game.refreshLayout();
            break;
         }
         case 92: {
            // This packet carries no payload and works from the current pendingItem. One of the
            // record's card is added to items, either by raising an existing amount or by adding a
            // new entry with amount 1, and then pendingItem is cleared.
            RecordData record = Renderer.getRecord(CardRegistry.pendingItem);
            CardData widget = CardRegistry.findCard(record.cardId);
            ItemInfo2 item;
            if((item = CardRegistry.findItemOfType(record.cardId)) != null) {
               ++item.amount;
            } else {
               ItemInfo2 newItem;
               (newItem = new ItemInfo2()).id = record.cardId;
               newItem.amount = 1;
               CardRegistry.items.addElement(newItem);
            }

            // Without a widget for the record's level the item is still counted, with no effect shown.
            if (widget != null) {
               Game.showItemEffect(0, CardRegistry.cursorX, CardRegistry.cursorY, -1, 0, widget.frameId, -1);
            }
            CardRegistry.pendingItem = 0;
            break;
         }
         case 93: {
            // Result 0 shows a confirm with action code 11. Otherwise the int cost comes off
            // values[2] and pendingTicks drops to zero.
            byte result = paPacket.input.readByte();
            if(result == 0) {
               String message = paPacket.input.readUTF();
               Game.showConfirm(message, 11, CardRegistry.playerId);
            } else {
               int cost = paPacket.input.readInt();
               GameMidlet.player.values[2] -= cost;
               CardRegistry.pendingTicks = 0;
            }
            break;
         }
         case 94: {
            // Result 0 shows buttons with action codes 13 and 14. The paid branch charges by
            // currency like type 90, skips one int, raises CardRegistry.counter, reads a notice,
            // and reloads the board.
            byte result = paPacket.input.readByte();
            if(result == 0) {
               String message = paPacket.input.readUTF();
               Vector options;
               (options = new Vector()).addElement(new Button(Strings.FIRST_CHOICE, 13, CardRegistry.playerId));
               options.addElement(new Button(Strings.SECOND_CHOICE, 14, CardRegistry.playerId));
               options.addElement(Game.menuItem);
               Game.showDialog(message, options);
            } else {
               byte currency = paPacket.input.readByte();
               int cost = paPacket.input.readInt();
               if(currency == 1) {
                  GameMidlet.player.values[0] -= cost;
               } else {
                  GameMidlet.player.values[2] -= cost;
               }

               paPacket.input.readInt();
               ++CardRegistry.counter;
               Game.showNotice(paPacket.input.readUTF());
               CardRegistry.getInstance().loadBoard(CardRegistry.mapId, CardRegistry.units, CardRegistry.monsters, CardRegistry.defenseReduction, CardRegistry.attackReduction, CardRegistry.pendingItem, CardRegistry.pendingTicks);
            }
            break;
         }
         default:
            break;
         }
      } catch (Exception e) {
         // A packet that fails partway through keeps every change applied before the failing read.
         e.printStackTrace();
      }

   }

   // True while neither of the board screens (24, 53) is shown.
   private static boolean boardHidden() {
      return Collision.mode != 24 && Collision.mode != 53;
   }

   /**
    * The fields are read in a fixed order: seconds, slot, flag, alive and two state booleans.
    * setSlot is called with the old and new values before each unit field is overwritten, so it
    * sees both.
    */
   private static void updateUnit(Unit unit, Packet packet) throws IOException {
      short seconds = packet.input.readShort();
      CardRegistry.setSlot(unit.seconds, seconds, unit, null);
      unit.seconds = seconds;
      // Ticks are seconds times 60, so 5 seconds gives 300 ticks.
      unit.ticks = unit.seconds * 60;
      byte slot = packet.input.readByte();
      CardRegistry.setSlot(unit.slot, slot, unit, null);
      unit.slot = slot;
      unit.flag = packet.input.readByte();
      unit.alive = packet.input.readBoolean();
      boolean stateA = packet.input.readBoolean();
      int frameOffset = -1;
      // A state that was true and is now false selects an effect frame. stateB is checked after
      // stateA, so if both fell, B's offset wins and only one effect plays.
      if(!stateA && unit.prevA) {
         frameOffset = 0;
      }

      unit.prevA = stateA;
      boolean stateB = packet.input.readBoolean();
      if(!stateB && unit.prevB) {
         // With Layout2.scale 2, a falling stateB gives an offset of 18.
         frameOffset = 9 * Layout2.scale;
      }

      unit.prevB = stateB;
      // A state that just turned off plays its effect frame over the unit.
      if(frameOffset >= 0) {
         // The effect sits 11 pixels right of the unit's tile corner, found from col and row times
         // Collision.tileSize. Its frame is cut from unitSheet at the chosen offset.
         Game.showEffect(0, unit.col * Collision.tileSize + 11, unit.row * Collision.tileSize, -1, MathUtil.frame(0, frameOffset, 13 * Layout2.scale, 9 * Layout2.scale, CardRegistry.unitSheet.image), -1);
      }

   }

   private static void updateMonster(Monster monster, Packet packet) throws IOException {
      // The fields are read in order: id, slot, one skipped byte, facing, active and two state
      // booleans.
      monster.id = packet.input.readInt();
      byte slot = packet.input.readByte();
      CardRegistry.setSlot(monster.slot, slot, null, monster);
      monster.slot = slot;
      packet.input.readByte();
      monster.facing = packet.input.readByte();
      monster.active = packet.input.readBoolean();
      boolean stateA = packet.input.readBoolean();
      boolean stateB = packet.input.readBoolean();
      int frameOffset = -1;
      if(!stateA && monster.flags[0]) {
         frameOffset = 0;
      }

      if(!stateB && monster.flags[1]) {
         // As in updateUnit, a falling stateB overrides stateA, here with an offset of 13 times
         // the scale.
         frameOffset = 13 * Layout2.scale;
      }

      // A state that just turned off plays its effect frame over the monster.
      if(frameOffset >= 0) {
         Game.showEffect(0, monster.x, monster.y - monster.height, -1, MathUtil.frame(0, frameOffset, 9 * Layout2.scale, 13 * Layout2.scale, CardRegistry.monsterSheet.image), -1);
      }

      // The flags are stored only after the edge test, so that test compares against the previous
      // packet's states.
      monster.flags[0] = stateA;
      monster.flags[1] = stateB;
   }

   /**
    * A board id of -1 means the packet has no unit or monster section. The lists stay empty and
    * unitCount stays 0, so the later per-unit count loop reads nothing.
    */
   private static void readBoard(Packet packet) throws IOException {
      int boardId = packet.input.readInt();
      Vector units = new Vector();
      Vector monsters = new Vector();
      byte unitCount = 0;
      if(boardId != -1) {
         unitCount = packet.input.readByte();
         for(int i = 0; i < unitCount; ++i) {
            Unit unit;
            (unit = new Unit()).kind = packet.input.readByte();
            // Kind -1 is an empty slot. It is still added, with no further fields read, so unit
            // indexes match the sender's order.
            if(unit.kind == -1) {
               units.addElement(unit);
            } else {
               updateUnit(unit, packet);
               units.addElement(unit);
            }
         }

         byte monsterCount = packet.input.readByte();
         // Entering another board starts the monster list from scratch.
         if(Collision.mode != 24 || GameMidlet.player.playerId != boardId) {
            // Besides clearing the list, the spawn counters of the three sprite classes reset too.
            FloatingSprite.count = 0;
            Decor.spawnCount = 0;
            MovingSprite.count = 0;
            CardRegistry.monsters.removeAllElements();
         }

         for(int i = 0; i < monsterCount; ++i) {
            Monster monster = null;
            byte typeId = packet.input.readByte();
            int existing = CardRegistry.monsters.size();
            // Existing monsters are reused only on board screen 24 with a non-empty list the same
            // size as the incoming count. For example, 3 held and 3 incoming reuse entry i, while
            // 3 held and 4 incoming build new objects.
            if(Collision.mode == 24 && existing != 0 && existing == monsterCount) {
               // Its return value is discarded, and the entry is then taken from the list
               // directly.
               CardRegistry.getMonster(i);
               monster = (Monster)CardRegistry.monsters.elementAt(i);
            } else {
               SpriteKind spriteKind = Renderer.spriteKind(typeId);
               if(typeId != -1) {
                  // The sprite kind picks one of four classes. Any other kind leaves monster null.
                  switch(spriteKind.kind) {
                  case 1:
                     monster = new MovingSprite(i, typeId, (byte)0);
                     break;
                  case 2:
                     monster = new FloatingSprite(i, typeId);
                     break;
                  case 3:
                     monster = new Decor(i, typeId);
                     break;
                  case 4:
                     monster = new Hero(i, typeId, (byte)0);
                     break;
                  default:
                     break;
                  }
               }
            }

            // Entries with type -1 or no class are not added, so the new list can be shorter than
            // monsterCount.
            if(typeId != -1 && monster != null) {
               monster.typeId = typeId;
               updateMonster(monster, packet);
               monsters.addElement(monster);
            }
         }
      }

      // These two bytes and the stage fields follow whether or not the board id was -1.
      byte defenseReduction = packet.input.readByte();
      byte attackReduction = packet.input.readByte();
      // Each board load replaces stageInfo with a fresh object. The two shorts read after variant
      // are skipped.
      CardRegistry.stageInfo = new LevelledActor();
      CardRegistry.stageInfo.level = packet.input.readShort();
      CardRegistry.stageInfo.spriteType = packet.input.readShort();
      CardRegistry.stageInfo.type = packet.input.readShort();
      CardRegistry.stageInfo.variant = packet.input.readShort();
      packet.input.readShort();
      packet.input.readShort();
      CardRegistry.stageInfo.remainingSeconds = packet.input.readShort();
      CardRegistry.stageInfo.lastUpdateTime = System.currentTimeMillis();

      // The unit counts come after the stage data, one byte per unit in list order, including
      // empty units of kind -1.
      for(int i = 0; i < unitCount; ++i) {
         Unit unit = (Unit)units.elementAt(i);
         unit.count = packet.input.readByte();
      }

      short pendingItem = 0;
      int pendingTicks = 0;
      // The pending item and its seconds form an optional tail. When it is absent both stay 0;
      // when present the seconds are turned into ticks at 60 each.
      if(packet.input.available() > 0) {
         pendingItem = packet.input.readShort();
         pendingTicks = packet.input.readShort() * 60;
      }

      // loadBoard receives the freshly built lists, not CardRegistry's current ones.
      CardRegistry.getInstance().loadBoard(boardId, units, monsters, defenseReduction, attackReduction, pendingItem, pendingTicks);
   }
}
