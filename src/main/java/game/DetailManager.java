package game;

/** Keeps the selected index of the player details while another screen is asked for. */
public final class DetailManager {
	public static DetailManager instance;
	public int selectedIndex;

	public static DetailManager getInstance() {
		if (instance == null) {
			instance = new DetailManager();
		}
		return instance;
	}

	/** Saves the given index and notes the dialog now up as the screen's pending dialog. */
	public SavedState snapshot(int index) {
		SavedState state = new SavedState();
		state.selectedIndex = index;
		// Every snapshot also makes the dialog now up (null if none) ScreenState's pending dialog.
		ScreenState.pendingDialog = main.Game.dialog;
		return state;
	}

	public void restore(SavedState state) {
		selectedIndex = state.selectedIndex;
	}
}
