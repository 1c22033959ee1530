package game;

import java.util.Vector;

/** The confirmed use of an item stack: equipment is asked to be used, a used-up item is removed through ConfirmRemoveAction. */
public final class ConfirmUseAction implements Task {
	private final FilteredSelectAction select;
	private final ItemDef item;
	private final int mode;
	private final Vector filtered;
	private final Vector entries;
	private final ItemStack stack;
	private final int sourceId;

	public ConfirmUseAction(FilteredSelectAction select, ItemDef item, int mode, Vector filtered, Vector entries,
			ItemStack stack, int sourceId) {
		this.select = select;
		this.item = item;
		this.mode = mode;
		this.filtered = filtered;
		this.entries = entries;
		this.stack = stack;
		this.sourceId = sourceId;
	}

	public final void run() {
		// A consumable is never sent as a use. It goes to ConfirmRemoveAction, with its definition
		// looked up again by item id.
		if (Encode.isConsumable(item.category)) {
			new ConfirmRemoveAction(select, Encode.getItem(stack.itemId), sourceId, filtered, entries, stack, mode).run();
			return;
		}
		// The mode is narrowed to a byte for the packet, so values outside -128..127 wrap.
		NetClient.getInstance().useItem(stack.itemId, (byte) mode);
	}
}
