/*
 * Task run after a removal is confirmed. It sends the remove request, then drops the row from the
 * local item list and the matching stack from the stack list, then redraws whichever view is open.
 */
package game;

import java.util.Vector;

public final class ConfirmRemoveAction implements Task {
	
	private FilteredSelectAction selectAction;
	private final SpriteBase sprite;
	private final int slot;
	private final Vector items;
	private final Vector stacks;
	private final ItemStack stack;
	private final int mode;

	public ConfirmRemoveAction(FilteredSelectAction selectAction, SpriteBase sprite, int slot,
			Vector itemList, Vector stackList, ItemStack itemStack, int mode) {
		this.selectAction = selectAction;
		this.sprite = sprite;
		this.slot = slot;
		this.items = itemList;
		this.stacks = stackList;
		this.stack = itemStack;
		this.mode = mode;
	}

	@Override
	public final void run() {
		RequestService.getInstance().removeItem(sprite.spriteId, slot);
		// This uses the shared selected index, so the row selected when removal was confirmed must
		// still be the selected one.
		items.removeElementAt(Layout.selectedIndex);
		stacks.removeElement(stack);
		// Mode 0 reopens the grid menu if it is showing and otherwise refreshes the owning screen.
		// Any other mode reloads the item list screen.
		if (mode == 0) {
			if (GridMenu.getInstance().shown) {
				GridMenu.openMenu();
				return;
			}
			selectAction.owner.refresh();
			return;
		}
		ItemListScreen.getInstance().reload();
	}
}
