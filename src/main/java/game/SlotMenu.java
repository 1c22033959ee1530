package game;

import java.util.Vector;

/**
 * Slot menu: choosing a slot selects it; the last entry resets the game.
 */
public class SlotMenu {
	public static void show(String title, String[] slots) {
		SlotMenu menu = new SlotMenu();
		Vector items = new Vector();
		for (int i = 0; i < slots.length; i++) {
			// Each entry passes its position in slots. The reset entry always comes after them.
			items.addElement(new Button(slots[i], new SelectSlotAction(menu, i)));
		}
		items.addElement(new Button(Strings.resetText, new ResetAction(menu)));
		main.Game.showMenu(title, items);
	}

	public static void reset() {
		// The menu closes before the game resets.
		main.Game.closeMenu();
		Game.getInstance().reset();
	}
}
