package game;

/** A stack of one item a character holds; id and itemId are its item id. */
public class ItemStack {
	public short id;
	public short itemId;

	public ItemStack() {
	}

	public ItemStack(short itemId) {
		// Both fields get the same id; the empty constructor leaves both 0.
		this.id = itemId;
		this.itemId = itemId;
	}
}
