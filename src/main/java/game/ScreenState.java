package game;

/** The dialog pending on the current screen, closed before another screen opens. */
public final class ScreenState {
	public static Dialog pendingDialog;

	/** Closes the pending dialog. */
	public static void clear() {
		// Only the pending dialog is closed; any other dialog on show stays. pendingDialog is
		// cleared either way.
		if (main.Game.dialog == pendingDialog) {
			main.Game.closeDialog();
		}
		pendingDialog = null;
	}

	/** Drops the keys and pointer state the dialog left. */
	public static void reset() {
		main.Game.resetInput();
	}
}
