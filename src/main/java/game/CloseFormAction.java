package game;

public final class CloseFormAction implements Task {

	/**
	 * Takes the registry argument without using it.
	 */
	public CloseFormAction(CardRegistry registry) {
	}

	public final void run() {
		// Sets key 0 to -1 when run.
		InputManager.getInstance().setKey(0, -1);
		// Closes the form it is the last row of: a menu form, else the stock or shop grid.
		if (main.Game.menu != null) {
			main.Game.closeMenu();
		} else {
			// The stock and shop grids are opened without a menu, so hiding the layout closes
			// them.
			Layout.visible = false;
		}
	}
}
