package game;

/** One of the ten slots sent by RoomPacketSender.sendSlots: the item in it (0 empty) and its count. */
public class SlotEntry {
	/**
	 * A value of 0 means an empty slot.
	 */
	public byte itemId;
	public byte count;
}
