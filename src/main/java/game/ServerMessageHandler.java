/*
 * Receives server packets from Dispatcher and reads each payload by opcode, field by field, in the
 * order the server writes them. The results go to Game, CharacterManager, Dispatcher or
 * GameCanvas. init creates one shared instance and registers it as the dispatcher's listener. Any
 * exception while reading or applying a packet is printed and the packet is dropped, and unknown
 * opcodes are ignored. readUnit decodes the unit record used by opcode 51.
 */
package game;

import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

import unnamed.Unit;

public final class ServerMessageHandler extends PacketWriter implements PacketListener {

    public static ServerMessageHandler instance;

    public static void init() {
        // Repeated calls keep the same instance but register it again.
        if (instance == null)
            instance = new ServerMessageHandler();
        Dispatcher.getInstance().listener = instance;
    }

    public final void handlePacket(Packet packet) {
        try {
            // Each case must read exactly its fields in order, or the later fields of that packet
            // are misread.
            switch (packet.opcode) {
            case 53: {
                int entityId = packet.in.readInt();
                Game.getGame();
                Game.removeSprite(entityId);
                break;
            }

            case 51:
                Unit unit = readUnit(packet);
                Game.getGame().addUnit(unit);
                break;
            // Opcode 78 is accepted and does nothing.
            case 78:
                break;

            case 87: {
                int id = packet.in.readInt();
                byte pos = packet.in.readByte();
                CharacterManager.getInstance();
                CharacterManager.setSkillSlot(id, pos);
                break;
            }

            case 92:
                // The short value is present only when the flag is true.
                Game.flagEnabled = packet.in.readBoolean();
                if (!Game.flagEnabled) {
                    break;
                }
                GameMidlet.player.flagValue = packet.in.readShort();
                break;

            case 86: {
                boolean ok = packet.in.readBoolean();
                String msg = "";
                // The message text follows only on failure; a success passes an empty message.
                if (!ok) {
                    msg = packet.in.readUTF();
                }
                CharacterManager.getInstance().setResult(ok, msg);
                break;
            }
            case 93: {
                int id = packet.in.readInt();
                int hp = packet.in.readInt();
                Game.getGame().updateUnit(id, hp);

            }
                break;
            case 59: {
                int skill_id = packet.in.readInt();
                int caster_id = packet.in.readInt();
                short status_effect = packet.in.readShort();
                String buff_info = "";
                short elite = 0;
                // A status of -1 means a buff string follows. Any other value is followed instead
                // by a short elite value.
                if (status_effect == -1) {
                    buff_info = packet.in.readUTF();
                } else {
                    elite = packet.in.readShort();
                }
                Game.getGame().applyEffect(skill_id, caster_id, status_effect, buff_info, elite);
                break;
            }
            case 58: {
                int skill_id = packet.in.readInt();
                int caster_id = packet.in.readInt();
                short status_effect = packet.in.readShort();
                String buff_info = "";
                // Unlike opcode 59, health and a byte elite always follow, whether or not the buff
                // string was sent.
                if (status_effect == -1) {
                    buff_info = packet.in.readUTF();
                }
                int health = packet.in.readInt();
                byte elite = packet.in.readByte();
                Game.getGame().applySkill(skill_id, caster_id, status_effect, buff_info, health, elite);
                break;
            }
            case 60: {
                // A byte count comes first, followed by that many byte positions. After applying
                // them, the view returns to the game.
                int[] positions = new int[packet.in.readByte()];
                for (int n = 0; n < positions.length; n++) {
                    positions[n] = packet.in.readByte();
                }
                Game.getGame().setPositions(positions);
                GameCanvas.returnToGame();
                break;
            }

            case 57: {
                int skill_id = packet.in.readInt();
                byte remain_mana = packet.in.readByte();
                Game.getGame();
                Game.updateSkill(skill_id, remain_mana);
                break;
            }
            case 85: {
                int skill_code = packet.in.readInt();
                CharacterManager.getInstance().removeSkill(skill_code);
                break;
            }
            case 88: {
                int skill_id = packet.in.readInt();
                byte buff_remain = packet.in.readByte();
                byte stack = packet.in.readByte();
                int next_use_time = packet.in.readInt();
                short status_effect = packet.in.readShort();
                CharacterManager.getInstance().updateBuff(skill_id, buff_remain, stack, next_use_time, status_effect);
                break;
            }
            case 55: {
                Dispatcher.readUpdate(packet);
                break;
            }
            case 82: {
                int skillId = packet.in.readInt();
                CharacterManager.getInstance().selectSkill(skillId);
                break;
            }
            case 84: {
                int actorId = packet.in.readInt();
                short newTarget = packet.in.readShort();
                CharacterManager.getInstance().setTarget(actorId, newTarget);
                break;
            }
            case 54:
                Dispatcher.readState(packet);
                break;

            case -68: {
                byte eventId = packet.in.readByte();
                int sender = packet.in.readInt();
                Game.getGame().handleEvent(eventId, sender);
                break;
            }
            case 91: {
                int actor = packet.in.readInt();
                short selected = packet.in.readShort();
                short next = packet.in.readShort();
                byte length = packet.in.readByte();
                // Each of the length entries is a short size followed by that many raw bytes.
                byte[][] skills = new byte[length][];
                for (int i = 0; i < length; i++) {
                    skills[i] = new byte[packet.in.readShort()];
                    packet.in.read(skills[i]);
                }
                CharacterManager.getInstance().setSkillList(actor, selected, next, skills);
                break;
            }
            case -69: {
                // Shows a shutdown notice whose action is ShutdownAction, then continues into the
                // default case.
                GameCanvas.showNotice(Strings.shutdownNotice, new ShutdownAction(this));
            }
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an int id, a UTF name, a byte item count with that many short item ids, short x and y,
     * a byte level, a byte missing percent, and short hp and max hp.
     */
    public static Unit readUnit(Packet packet) throws IOException {
        // Every unit decoded here is created as an unnamed.Player.
        Unit unit = new unnamed.Player();
        unit.id = packet.in.readInt();
        unit.setName(packet.in.readUTF());

        {
            byte count = packet.in.readByte();
            for (int i = 0; i < count; i++) {
                unit.addItem(new ItemStack(packet.in.readShort()));
            }
        }

        // The position, drawn position and spawn all start at the sent coordinates.
        unit.x = unit.posX = unit.spawnX = packet.in.readShort();
        unit.y = unit.posY = unit.spawnY = packet.in.readShort();

        unit.level = packet.in.readByte();

        // the server sends the missing part, stored here as the remaining percentage
        unit.hpPercent = (byte) (100 - packet.in.readByte());
        unit.hp = packet.in.readShort();
        unit.maxHp = packet.in.readShort();

        return unit;
    }
}
