package game;

import java.io.IOException;

import main.GameMidlet;

/**
 * Routes each incoming packet: sign-in, area events and server dialogs are read here, every other
 * packet goes to the registered handler. handler, listener and current name that one handler.
 */
public class Dispatcher implements PacketListener {

    /** A message box: UTF text. */
    public static final byte ALERT = -1;
    /** A message box: UTF text, boolean "reset on close". */
    public static final byte ALERT_ACTION = -2;
    /** A text prompt: UTF message, UTF text sent back on submit. */
    public static final byte CONFIRM = -3;
    /** A choice menu: int menu id, byte type, byte count, count UTF labels, boolean titled, then
     * (if titled) UTF title, UTF subtitle and count booleans. */
    public static final byte MENU = -4;
    /** A yes/no prompt: byte option, byte mode, UTF message. */
    public static final byte PROMPT = -5;
    /** The gem-board match starts. */
    public static final byte GEM_BOARD = -6;
    /** Enter a card-room table: byte header major, byte header minor. */
    public static final byte ROOM = -7;
    /** Answer to the login: boolean ok, then int user id, int player id and UTF name, or UTF reason. */
    public static final byte LOGIN = -11;
    /** Area event: byte event id, for GameController.handleEvent. */
    public static final byte EVENT = -12;
    /** A text prompt: UTF message; its confirm sends the typed text back under the same opcode (UTF). */
    public static final byte PROMPT_TEXT = -120;
    /** A text list: byte count, count UTF lines (a line starting with "0" is a heading). */
    public static final byte TEXT_LIST = -121;
    /** The history: byte count, then per row short icon id and UTF label. */
    public static final byte HISTORY = -122;
    /** A chat line over its speaker: int unit id, short ticks, UTF text. */
    public static final byte BUBBLE = -123;
    /** A music track: byte id, UTF message, short length and the MIDI bytes; with length 0 it is the offer of the
     * track, shown with MusicPlayer.showOptions. */
    public static final byte TRACK = -124;
    /** A race: byte goal column, byte racer count, then per racer int id, short sprite kind, byte step
     * count and per step short duration (ticks), short offset (pixels a tick). */
    public static final byte RACE = -125;
    /** A player's companion: int owner id (the player's own id or one of the map's players), short
     * the companion's sprite record (the owner's spriteId). */
    public static final byte COMPANION = -126;
    /** The item menu: UTF title, byte count, per entry short item id, byte kind, UTF label, int option
     * action (-1 none) and int key. */
    public static final byte ITEM_MENU = -105;
    /** A wheel spin's rewards, for PrizeWheel.onItemAction: int player id, int text delay, byte count, per
     * reward byte type and its value (1 short item id and UTF name, 2 int money, 3 int experience,
     * 4 int points). */
    public static final byte WHEEL_RESULT = -106;
    /** The sprite tables, for SpriteStore.readRecords. */
    public static final byte RECORDS = -107;
    /** The starting-set selection opens (SelectionScreen.start). */
    public static final byte SELECTION = -108;
    /** The new-game question: UTF text; yes or no goes to SelectionScreen.handleExit. */
    public static final byte NEW_GAME_QUESTION = -109;
    /** The player's items and storage: byte count, per item short item id, byte category and two shorts, its range
     * (the record's position); byte count, per stored item short item id; the stats (also the player's stats, the
     * second its attack): UTF header, int header value, five int stats. Opens the hero's tabs if its info was asked,
     * else the item list. */
    public static final byte INVENTORY = -110;
    /** A form of two text boxes (main.Game.openTradeForm): UTF title, UTF first label, UTF second label. */
    public static final byte TRADE_FORM = -111;
    /** The player's card and skills (main.Game.openCard): int attack bonus, int attack bonus percent, byte count, per
     * skill short id, short icon (region index), UTF name, short requirement. */
    public static final byte CARD = -112;
    /** The player's profiles (main.Game.openProfiles): byte count, per profile UTF title, int level, byte type, short
     * icon (image frame id). */
    public static final byte PROFILES = -113;
    /** A menu: byte kind; 0 a choice for a unit (UnitChoiceMenu): UTF title, int unit id, int target id, byte action, byte count,
     * per entry byte value and UTF label; 1 a confirm (CommandPrompt): UTF message, byte opcode, int value; 2 the slots
     * (SlotMenu): UTF title, byte count, count UTF labels. */
    public static final byte MENUS = -114;

    /** The world map, its objects, players and places, read by WorldMap.load. */
    public static final byte MAP = -115;
    /** A list menu: byte kind (0 the shop's goods, 1 the map list), UTF title, byte count, per entry short id (item
     * id or map id) and UTF label. */
    public static final byte LIST = -116;
    /** The payment options: UTF title, byte count, per option UTF label, int item id (-1 none), UTF SMS number, UTF
     * SMS content and UTF url ("" none). */
    public static final byte PAYMENT = -117;
    /** A message with a link: UTF text, UTF url. */
    public static final byte LINK = -118;
    /** An option menu: UTF title, byte count, count UTF options; the chosen one is sent back. */
    public static final byte OPTIONS = -119;
    /** The grid's entries (main.Game.scrollEntries and hudEntries): byte count, per entry UTF title, int entry id, short
     * icon (image frame id), byte kind (0 the map's action grid, 1 the companion's menu, 2 a HUD cell of touch mode). */
    public static final byte ENTRIES = -103;

    /**
     * Made eagerly; getInstance syncs the three handler names before handing it out.
     */
    private static Dispatcher instance = new Dispatcher();
    private final GameController controller = new GameController();

    /**
     * handler, listener and current are three names for one handler. Assign any one of them and
     * the next sync copies it to the other two.
     */
    public PacketListener handler;
    public PacketListener listener;
    public PacketListener current;
    private PacketListener registered;

    public static Dispatcher getInstance() {
        instance.sync();
        return instance;
    }

    // whichever name was set since the last call gives the value of all three
    private void sync() {
        // The names are checked in this order, so if two were given different values, handler wins
        // over listener, and listener over current.
        if (handler != registered) {
            registered = handler;
        } else if (listener != registered) {
            registered = listener;
        } else if (current != registered) {
            registered = current;
        }
        handler = listener = current = registered;
    }

    /**
     * Each case reads fields in the wire order given in the opcode docs. Any exception from a read
     * or a screen is caught below, and the rest of the packet is dropped.
     */
    public void handlePacket(Packet packet) {
        try {
            switch (packet.command) {
            case LOGIN:
                if (packet.reader.readBoolean()) {
                    // The player id is stored both on the midlet and on the player unit; the name
                    // goes both to the session and to the player.
                    UserData.userId = packet.reader.readInt();
                    main.GameMidlet.instance.playerId = packet.reader.readInt();
                    main.GameMidlet.player.setId(main.GameMidlet.instance.playerId);
                    LocalAccount.getInstance().session.name = packet.reader.readUTF();
                    main.GameMidlet.player.setName(LocalAccount.getInstance().session.name);
                    // Set up only after the ids and name are stored.
                    ServerMessageHandler.init();
                    // signed in: the input mode (0 keys, 1 touch), sent on platforms 9 and 11 only
                    PacketSender.getInstance().requestMode(main.Game.mode);
                } else {
                    // A refused login hides the waiting screen before the reason is shown.
                    main.Game.hideWaiting();
                    main.Game.showMessage(packet.reader.readUTF());
                }
                break;
            case EVENT:
                GameController.handleEvent(packet.reader.readByte());
                break;
            case ALERT:
                GameController.showAlert(packet.reader.readUTF());
                break;
            case ALERT_ACTION: {
                String message = packet.reader.readUTF();
                controller.showAlertWithAction(message, packet.reader.readBoolean());
                break;
            }
            case CONFIRM: {
                String message = packet.reader.readUTF();
                controller.showConfirm(message, packet.reader.readUTF());
                break;
            }
            case MENU: {
                int menuId = packet.reader.readInt();
                byte type = packet.reader.readByte();
                // The count is a signed byte. Above 127 it is negative, the array constructor
                // throws, and the catch drops the packet.
                String[] labels = new String[packet.reader.readByte()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = packet.reader.readUTF();
                }
                String title = null;
                String subtitle = null;
                boolean[] flags = null;
                if (packet.reader.readBoolean()) {
                    title = packet.reader.readUTF();
                    subtitle = packet.reader.readUTF();
                    // One flag per label, and read only for titled menus.
                    flags = new boolean[labels.length];
                    for (int i = 0; i < flags.length; i++) {
                        flags[i] = packet.reader.readBoolean();
                    }
                }
                controller.showMenu(menuId, type, labels, title, subtitle, flags);
                break;
            }
            case PROMPT: {
                byte option = packet.reader.readByte();
                byte mode = packet.reader.readByte();
                controller.showPrompt(option, mode, packet.reader.readUTF());
                break;
            }
            case ROOM: {
                byte major = packet.reader.readByte();
                RoomScreen.enter(major, packet.reader.readByte());
                break;
            }
            case GEM_BOARD:
                // the duel's packets go to the board (through ScreenManager) until it closes
                GemBoard.getInstance().previousHandler = handler;
                GameMessageHandler.init();
                // Assigning handler alone is enough; sync copies it to listener and current.
                handler = ScreenManager.getInstance();
                break;
            case PROMPT_TEXT: {
                MessageDialog prompt = new MessageDialog();
                // The dialog is passed to its own reply task, which reads the typed text when the
                // confirm runs.
                prompt.showWithAction(packet.reader.readUTF(), new PromptReply(prompt), 0);
                break;
            }
            case TEXT_LIST: {
                TextListMenu list = TextListMenu.getInstance();
                list.lines = new java.util.Vector();
                // Counts down from the count byte; zero or a negative count adds no lines.
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    list.lines.addElement(packet.reader.readUTF());
                }
                list.left = 10;
                list.width = main.Game.width - 20;
                // The height is the title band, 10 pixels, padding above and below, and one
                // lineHeight per line; the list is centered in contentHeight.
                list.height = Metrics.titleHeight + 10 + 2 * Layout2.padding + list.lines.size() * Layout2.lineHeight;
                list.top = (main.Game.contentHeight - list.height) / 2;
                list.onShow();
                break;
            }
            case HISTORY: {
                short[] icons = new short[packet.reader.readByte()];
                String[] texts = new String[icons.length];
                for (int i = 0; i < icons.length; i++) {
                    icons[i] = packet.reader.readShort();
                    texts[i] = packet.reader.readUTF();
                }
                new HistoryMenuEntry(icons, texts).run();
                break;
            }
            case BUBBLE: {
                int speaker = packet.reader.readInt();
                short ticks = packet.reader.readShort();
                String text = packet.reader.readUTF();
                // Every unit with the speaker's id gets the bubble; if none matches, the text is
                // not shown.
                for (int i = 0; i < main.Game.units.size(); i++) {
                    unnamed.Unit unit = (unnamed.Unit) main.Game.units.elementAt(i);
                    if (unit.id == speaker) {
                        unit.bubble = new SpeechBubble(ticks, text, (byte) 0);
                    }
                }
                break;
            }
            case TRACK: {
                byte id = packet.reader.readByte();
                String message = packet.reader.readUTF();
                // The length is a signed short. Length 0 means the offer of the track, not its
                // data.
                byte[] midi = new byte[packet.reader.readShort()];
                packet.reader.readFully(midi);
                if (midi.length == 0) {
                    MusicPlayer.instance.showOptions(message, id);
                } else {
                    MusicPlayer.instance.addTrack(midi, id);
                }
                break;
            }
            case RACE: {
                Collision.goalColumn = packet.reader.readByte();
                java.util.Vector racers = new java.util.Vector();
                // Racers are added in read order, so the first one read gets the top row: y 65,
                // then 95, 125 and so on.
                for (int i = packet.reader.readByte() - 1; i >= 0; i--) {
                    MonsterSprite racer = new MonsterSprite(null);
                    racer.id = packet.reader.readInt();
                    racer.spriteKind = packet.reader.readShort();
                    int steps = packet.reader.readByte();
                    // A racer with no steps keeps null arrays, not empty ones.
                    racer.durations = steps == 0 ? null : new short[steps];
                    racer.stepOffsets = steps == 0 ? null : new short[steps];
                    for (int j = 0; j < steps; j++) {
                        racer.durations[j] = packet.reader.readShort();
                        racer.stepOffsets[j] = packet.reader.readShort();
                    }
                    racer.x = Collision.columnWidth / 2;
                    racer.y = 65 + racers.size() * 30;
                    racers.addElement(racer);
                }
                RaceScene.get().start(racers);
                break;
            }
            case COMPANION: {
                int ownerId = packet.reader.readInt();
                unnamed.Unit owner = ownerId == GameMidlet.instance.playerId ? GameMidlet.player
                        : Collision.findPlayer(ownerId);
                if (owner == null) {
                    // An unknown owner ends the case before the sprite id is read, so the rest of
                    // the packet is skipped.
                    break;
                }
                owner.spriteId = packet.reader.readShort();
                // one pack at a time: the game loop loads the map's slide (PlayScreen) under the same lock
                synchronized (PackedResources.class) {
                    // The pet images are loaded once, for the first companion, and reused after
                    // that; the pack is released as soon as both are taken.
                    if (Companion.sprites[0] == null) {
                        PackedResources.load(Strings.petPack);
                        Companion.sprites[0] = PackedResources.getImage("b0");
                        Companion.sprites[1] = PackedResources.getImage("b1");
                        PackedResources.release();
                    }
                }
                // The old companion is removed before the new one is added, so an owner has only
                // one in entities; a null or absent companion leaves entities unchanged.
                Collision.entities.removeElement(owner.companion);
                owner.companion = new Companion(owner);
                Collision.entities.addElement(owner.companion);
                if (owner == GameMidlet.player) {
                    // Only the local player's companion becomes the active monster.
                    main.Game.activeMonster = owner.companion;
                }
                break;
            }
            case ITEM_MENU: {
                String title = packet.reader.readUTF();
                ItemMenu menu = ItemMenu.getInstance();
                // The menu is cleared before filling, so a count of zero opens it empty.
                menu.reset();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    short id = packet.reader.readShort();
                    byte kind = packet.reader.readByte();
                    String label = packet.reader.readUTF();
                    int action = packet.reader.readInt();
                    menu.addEntry(id, kind, label, action, packet.reader.readInt());
                }
                menu.open(title);
                break;
            }
            case WHEEL_RESULT: {
                int id = packet.reader.readInt();
                int delay = packet.reader.readInt();
                java.util.Vector rewards = new java.util.Vector();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    WheelReward reward = new WheelReward();
                    reward.type = packet.reader.readByte();
                    // Any type other than 1, 2 or 3 is read as points, an int.
                    if (reward.type == 1) {
                        reward.itemId = packet.reader.readShort();
                        reward.name = packet.reader.readUTF();
                    } else if (reward.type == 2) {
                        reward.money = packet.reader.readInt();
                    } else if (reward.type == 3) {
                        reward.exp = packet.reader.readInt();
                    } else {
                        reward.points = packet.reader.readInt();
                    }
                    rewards.addElement(reward);
                }
                PrizeWheel.getInstance().onItemAction(id, delay, rewards);
                break;
            }
            case INVENTORY: {
                unnamed.Unit player = main.GameMidlet.player;
                // Items and storage are replaced as a whole, not merged.
                player.items.removeAllElements();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    ItemStack stack = new ItemStack(packet.reader.readShort());
                    ItemDef def = new ItemDef();
                    def.category = packet.reader.readByte();
                    Encode.getItem(stack.itemId).position = new int[] { packet.reader.readShort(), packet.reader.readShort() };
                    SpriteStore.itemDefs.put(String.valueOf(stack.itemId), def);
                    player.addItem(stack);
                }
                main.GameMidlet.storage.removeAllElements();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    main.GameMidlet.storage.addElement(new ItemStack(packet.reader.readShort()));
                }
                // The same object is kept as bonusStats, which CARD later fills with its bonuses.
                Attributes stats = main.GameMidlet.bonusStats = new Attributes();
                stats.header = packet.reader.readUTF();
                stats.level = packet.reader.readInt();
                stats.hp = packet.reader.readInt();
                stats.attack = packet.reader.readInt();
                stats.defense = packet.reader.readInt();
                stats.speed = packet.reader.readInt();
                stats.luck = packet.reader.readInt();
                // player.stats holds, in order, level, hp, attack, defense, speed, luck.
                player.stats = new int[] { stats.level, stats.hp, stats.attack, stats.defense, stats.speed, stats.luck };
                player.attack = stats.attack;
                main.Game.currentUnit = player;
                // A refresh asked for by the grid menu opens it once and clears the request;
                // otherwise the item list reloads.
                if (GridMenu.getInstance().pendingRefresh) {
                    GridMenu.getInstance().pendingRefresh = false;
                    GridMenu.openMenu();
                } else {
                    ItemListScreen.getInstance().reload();
                }
                break;
            }
            case TRADE_FORM:
                // Arguments are evaluated left to right, so the three strings arrive as title,
                // first label, second label.
                main.Game.get().openTradeForm(packet.reader.readUTF(), packet.reader.readUTF(), packet.reader.readUTF());
                break;
            case CARD: {
                // The bonuses are written into the current bonusStats; no new object is made.
                main.GameMidlet.bonusStats.flatBonus = packet.reader.readInt();
                main.GameMidlet.bonusStats.percentBonus = packet.reader.readInt();
                java.util.Vector skills = new java.util.Vector();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    ItemInfo2 skill = new ItemInfo2();
                    skill.id = packet.reader.readShort();
                    skill.iconIndex = packet.reader.readShort();
                    // Name and label get the same text.
                    skill.name = skill.label = packet.reader.readUTF();
                    // The single requirement is kept as a one-element levels array.
                    skill.levels = new short[] { packet.reader.readShort() };
                    skills.addElement(skill);
                }
                main.Game.get().openCard(skills);
                break;
            }
            case PROFILES: {
                java.util.Vector profiles = new java.util.Vector();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    ProfileData profile = new ProfileData();
                    profile.title = packet.reader.readUTF();
                    profile.level = packet.reader.readInt();
                    profile.type = packet.reader.readByte();
                    profile.icon = packet.reader.readShort();
                    profiles.addElement(profile);
                }
                main.Game.get().openProfiles(profiles);
                break;
            }
            case MENUS: {
                // the answer to a chosen slot (SelectSlotAction waits for it)
                main.Game.hideWaiting();
                // The waiting screen is hidden before the kind is read, so it goes away even if
                // the rest fails to parse.
                byte kind = packet.reader.readByte();
                String title = packet.reader.readUTF();
                // Kind 1 is the confirm and kind 2 the slots; any other value is the unit choice.
                if (kind == 1) {
                    byte opcode = packet.reader.readByte();
                    CommandPrompt.show(title, opcode, packet.reader.readInt());
                } else if (kind == 2) {
                    String[] slots = new String[packet.reader.readByte()];
                    for (int i = 0; i < slots.length; i++) {
                        slots[i] = packet.reader.readUTF();
                    }
                    SlotMenu.show(title, slots);
                } else {
                    int unitId = packet.reader.readInt();
                    int targetId = packet.reader.readInt();
                    byte action = packet.reader.readByte();
                    byte[] values = new byte[packet.reader.readByte()];
                    String[] labels = new String[values.length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = packet.reader.readByte();
                        labels[i] = packet.reader.readUTF();
                    }
                    // The unit is null when the id is neither the player nor a player on the map;
                    // UnitChoiceMenu receives it as it is.
                    UnitChoiceMenu.show(title, unitId == GameMidlet.instance.playerId ? GameMidlet.player
                            : Collision.findPlayer(unitId), targetId, action, values, labels);
                }
                break;
            }
            case RECORDS:
                SpriteStore.readRecords(packet.reader);
                break;
            case SELECTION:
                SelectionScreen.getInstance().start();
                break;
            case NEW_GAME_QUESTION: {
                java.util.Vector answers = new java.util.Vector();
                answers.addElement(new Button(Strings.confirmLabel, new ExitAnswer(true)));
                answers.addElement(new Button(Strings.cancelLabel, new ExitAnswer(false)));
                main.Game.showMenu(packet.reader.readUTF(), answers);
                break;
            }
            case MAP:
                WorldMap.getInstance().load(packet.reader);
                break;
            case LIST: {
                byte kind = packet.reader.readByte();
                String title = packet.reader.readUTF();
                short[] ids = new short[packet.reader.readByte()];
                String[] labels = new String[ids.length];
                // ids, labels and goods are parallel arrays, one index per entry.
                ObjectSprite[] goods = new ObjectSprite[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = packet.reader.readShort();
                    labels[i] = packet.reader.readUTF();
                    goods[i] = new ObjectSprite();
                    goods[i].itemId = ids[i];
                }
                // Kind 0 is the shop; any other value is the map list.
                if (kind == 0) {
                    ShopScreen.show(title, goods, labels);
                } else {
                    TeleportMenu.show(title, ids, labels);
                }
                break;
            }
            case PAYMENT: {
                String title = packet.reader.readUTF();
                String[] labels = new String[packet.reader.readByte()];
                PaymentOption[] options = new PaymentOption[labels.length];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = packet.reader.readUTF();
                    options[i] = new PaymentOption();
                    // -1 means the option has no item.
                    options[i].itemId = packet.reader.readInt();
                    options[i].number = packet.reader.readUTF();
                    options[i].content = packet.reader.readUTF();
                    options[i].url = packet.reader.readUTF();
                }
                MapPanel.show(title, labels, options);
                break;
            }
            case LINK: {
                String text = packet.reader.readUTF();
                Form.show(text, packet.reader.readUTF());
                break;
            }
            case OPTIONS: {
                String title = packet.reader.readUTF();
                String[] options = new String[packet.reader.readByte()];
                for (int i = 0; i < options.length; i++) {
                    options[i] = packet.reader.readUTF();
                }
                OptionMenu.open(title, options);
                break;
            }
            case ENTRIES:
                // Both lists are emptied first, so each packet replaces all entries.
                main.Game.scrollEntries.removeAllElements();
                main.Game.hudEntries.removeAllElements();
                for (int i = packet.reader.readByte(); i > 0; i--) {
                    ScrollText entry = new ScrollText(packet.reader.readUTF(), 0);
                    entry.entryId = packet.reader.readInt();
                    // The icon id also sets the starting frame.
                    entry.iconId = entry.frame = packet.reader.readShort();
                    entry.kind = packet.reader.readByte();
                    (entry.kind == 2 ? main.Game.hudEntries : main.Game.scrollEntries).addElement(entry);
                }
                break;
            default:
                // Syncs again so that a handler set since getInstance, such as the board set by
                // GEM_BOARD, receives the packet.
                sync();
                if (handler != null) {
                    handler.handlePacket(packet);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Confirm of the server's text prompt: closes it and sends the typed text. */
    static final class PromptReply implements Task {
        private final MessageDialog prompt;

        PromptReply(MessageDialog prompt) {
            this.prompt = prompt;
        }

        public void run() {
            // The prompt is closed before the reply is sent; its text is read at the moment of
            // confirming.
            main.Game.closeDialog();
            PacketSender writer = PacketSender.getInstance();
            writer.open(PROMPT_TEXT);
            writer.writeString(prompt.getText());
            writer.flush();
        }
    }

    /** An answer to the new-game question. */
    static final class ExitAnswer implements Task {
        private final boolean answer;

        ExitAnswer(boolean answer) {
            this.answer = answer;
        }

        public void run() {
            SelectionScreen.handleExit(answer);
        }
    }

    /** Chat line: UTF sender name, UTF text. */
    public static void handleChat(Packet packet) throws IOException {
        String name = packet.input.readUTF();
        main.Game.showNotice(name + ": " + packet.input.readUTF());
    }

    /** Trade offer: UTF text. */
    public static void handleTrade(Packet packet) throws IOException {
        main.Game.showMessage(packet.input.readUTF());
    }

    /** Player state: int level, then the three ints of player.values. */
    public static void readState(Packet packet) throws IOException {
        GameMidlet.player.setLevel(packet.in.readInt());
        // Exactly three values are read, into values[0..2].
        for (int i = 0; i < 3; i++) {
            GameMidlet.player.values[i] = packet.in.readInt();
        }
    }

    /** One player value: byte index, int value. */
    public static void readUpdate(Packet packet) throws IOException {
        byte index = packet.in.readByte();
        // Only the slot named by the index is replaced; the other values keep what they had.
        GameMidlet.player.values[index] = packet.in.readInt();
    }
}
