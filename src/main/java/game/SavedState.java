package game;

/** What DetailManager.snapshot keeps: the selected index. */
public class SavedState {
	/**
	 * This is the only value a snapshot holds.
	 */
	public int selectedIndex;
}
