package game;

import java.util.Vector;

import unnamed.Unit;

/**
 * Choice menu for a unit: each entry sends its value as the choice for the current unit.
 */
public class UnitChoiceMenu {
	public Unit current;

	/**
	 * labels needs an entry for each value, or the list throws ArrayIndexOutOfBoundsException
	 * while being built.
	 */
	public static void show(String title, Unit unit, int targetId, byte action, byte[] values, String[] labels) {
		UnitChoiceMenu menu = new UnitChoiceMenu();
		// Set before the entries are made, since they read it when chosen.
		menu.current = unit;
		Vector items = new Vector();
		for (int i = 0; i < values.length; i++) {
			items.addElement(new Button(labels[i], new UnitChoiceAction(menu, targetId, action, values, i)));
		}
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showMenu(title, items);
	}
}
