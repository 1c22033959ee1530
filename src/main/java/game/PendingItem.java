package game;

/** An item whose quantity waits to be sent (PacketSender2.sendVectorItems). */
public class PendingItem {
	public int quantity;
}
