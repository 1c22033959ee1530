/*
 * Lazily created singleton that opens menus by screen: the world menu shows WorldScreen, and any
 * other menu shows HomeScreen.
 */
package game;

/**
 * Opens a menu by showing its screen.
 */
public class Navigator {
	private static Navigator instance;

	public static Navigator get() {
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	public void open(Menu menu) {
		if (menu == Menus.world) {
			WorldScreen.getInstance().show();
		} else {
			HomeScreen.getInstance().show();
		}
	}
}
