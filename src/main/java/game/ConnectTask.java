package game;

/** The connect job SocketClient starts: a Connector. */
public class ConnectTask extends Connector {

    /**
     * Adds nothing to Connector; the host is passed on as given, as "host:port".
     */
    public ConnectTask(SocketClient client, String host) {
        super(client, host);
    }
}
