package game;

/** An item whose quantity waits to be sent (RoomPacketSender.sendVectorItems). */
public class PendingItem {
	public int quantity;
}
