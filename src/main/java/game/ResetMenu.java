package game;

/**
 * Asks whether to reset; confirming clears the busy state, home tab, item menu and world map; cancel closes it.
 */
public class ResetMenu {
	public static void show(String message) {
		// A fresh ResetMenu is built for each call and handed to the action.
		main.Game.showDialog(message, new ResetGameAction(new ResetMenu()));
	}
}
