package game;

/**
 * An item that can hold the focus of a menu and writes its info lines when focused.
 */
public interface Focusable {

	/**
	 * Called when the item takes the menu's focus.
	 */
	void onSelect();
}
