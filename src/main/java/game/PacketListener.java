package game;

/** Handles the incoming packets while it is the handler registered in the Dispatcher. */
public interface PacketListener {

    void handlePacket(Packet packet);
}
