package game;

import java.util.Vector;

/**
 * The map's payment panel: a menu of the ways to pay the server offers.
 */
public class MapPanel extends WorldMap {
	public static void show(String title, String[] labels, PaymentOption[] options) {
		MapPanel panel = new MapPanel();
		Vector items = new Vector();
		// labels must hold at least as many entries as options; the Cancel button with no task is
		// always last.
		for (int i = 0; i < options.length; i++) {
			items.addElement(new Button(labels[i], new ItemActionHandler(panel, options[i])));
		}
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showMenu(title, items);
	}
}
