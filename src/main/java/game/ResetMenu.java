package game;

import java.util.Vector;

/**
 * Asks whether to reset; confirming clears the busy state, home tab, item menu and world map.
 */
public class ResetMenu {
	public static void show(String message) {
		ResetMenu menu = new ResetMenu();
		Vector items = new Vector();
		items.addElement(new Button(Strings.confirmLabel, new ResetGameAction(menu)));
		items.addElement(new Button(Strings.cancelLabel, (Task) null));
		main.Game.showDialog(message, items);
	}
}
