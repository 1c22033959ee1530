package game;

/** Handler of the profile area (area event 12): reads the profile status the server sends. */
public class ProfileManager implements PacketListener {

    public static ProfileManager instance;

    /** Profile status: byte state. The answer to the profile request (opcode 1). */
    public static final byte STATUS = 1;

    public void handlePacket(Packet packet) {
        try {
            switch (packet.command) {
            case STATUS:
                // The state is stored before it indexes statusNames; a value outside that array
                // throws into the catch below after hideWaiting, so no dialog appears.
                Profiles.getInstance().state = packet.reader.readByte();
                // the status, whose confirm asks for the state's request (StatusAction, the canvas's)
                main.Game.hideWaiting();
                main.Game.showDialog(Strings.statusPrefix + Strings.statusNames[Profiles.getInstance().state],
                        new StatusAction((Game) main.Game.canvas));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
