package game;

/** After the server's shutdown notice: drops the connection. */
public class ShutdownAction implements Task {

    public ShutdownAction(ServerMessageHandler owner) {
    }

    public void run() {
        // The connection is dropped before the notice dialog closes.
        SocketClient.getInstance().disconnect();
        main.Game.closeDialog();
    }
}
