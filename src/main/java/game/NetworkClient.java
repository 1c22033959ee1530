package game;

/** Where PacketWriter sends the packets it builds. */
public interface NetworkClient {

    /**
     * Called once for each packet PacketWriter has finished building.
     */
    void send(Packet packet);
}
