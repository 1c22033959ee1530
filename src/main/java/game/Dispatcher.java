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

    private static Dispatcher instance = new Dispatcher();
    private final GameController controller = new GameController();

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
        if (handler != registered) {
            registered = handler;
        } else if (listener != registered) {
            registered = listener;
        } else if (current != registered) {
            registered = current;
        }
        handler = listener = current = registered;
    }

    public void handlePacket(Packet packet) {
        try {
            switch (packet.command) {
            case LOGIN:
                if (packet.reader.readBoolean()) {
                    UserData.userId = packet.reader.readInt();
                    main.GameMidlet.instance.playerId = packet.reader.readInt();
                    Player2.getInstance().session.name = packet.reader.readUTF();
                    ServerMessageHandler.init();
                } else {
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
                GameMessageHandler.init();
                break;
            default:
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
        for (int i = 0; i < 3; i++) {
            GameMidlet.player.values[i] = packet.in.readInt();
        }
    }

    /** One player value: byte index, int value. */
    public static void readUpdate(Packet packet) throws IOException {
        byte index = packet.in.readByte();
        GameMidlet.player.values[index] = packet.in.readInt();
    }
}
