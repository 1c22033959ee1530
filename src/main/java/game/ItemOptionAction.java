package game;

/** Sends the option the player confirmed for an item of the item menu. */
public final class ItemOptionAction implements Task {
	/** Request: the option's action (int), the entry's kind (byte) and its key (int). */
	public static final byte ITEM_OPTION = -62;

	private final int action;
	private final int kind;
	private final int key;

	public ItemOptionAction(ItemMenu menu, int action, int kind, int key) {
		this.action = action;
		this.kind = kind;
		this.key = key;
	}

	public final void run() {
		PacketSender writer = PacketSender.getInstance();
		// Field order is the wire order: action as int, kind as one byte, key as int.
		writer.open(ITEM_OPTION);
		writer.writeInt(action);
		writer.writeByte(kind);
		writer.writeInt(key);
		writer.flush();
	}
}
