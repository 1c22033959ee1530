/*
 * Task that closes the current layout, then enters the prize wheel with the current screen and the
 * item id.
 */
package game;

public final class ItemUseAction implements Task {
	
	private short itemId;

	public ItemUseAction(ItemMenu owner, short val) {
		itemId = val;
	}

	@Override
	public final void run() {
		Layout.getInstance().close();
		PrizeWheel.getInstance().enter(main.Game.currentScreen, itemId);
	}
	
}
