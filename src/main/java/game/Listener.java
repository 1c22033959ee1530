package game;

/**
 * Receives the socket's events: each incoming packet goes to the Dispatcher; a failed connect,
 * the watchdog and a dropped connection tell the user.
 */
public class Listener {

    private static Listener instance = new Listener();

    public static Listener getInstance() {
        return instance;
    }

    /** The server's key has arrived: sign in. */
    public void onConnected() {
        NetClient.get().sendCredentials();
        GameController.resetState();
    }

    public void onPacket(Packet packet) {
        Dispatcher.getInstance().handlePacket(packet);
        // the layers are synced after each packet, so of a menu and a dialog that come together the later is on top
        main.Game.topLayer();
        packet.close();
    }

    public void onFailed() {
        main.Game.hideWaiting();
        main.Game.showMessage(Strings.offlineMessage);
    }

    public void onDisconnected() {
        // The socket is closed before the reconnect menu shows.
        SocketClient.closeConnection(SocketClient.getInstance());
        new ReconnectMenu().show();
    }
}
