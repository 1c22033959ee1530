package game;

import java.util.Vector;

/**
 * Shop menu: the goods on sale; choosing one buys it.
 */
public class ShopScreen {
	public static void show(String title, ObjectSprite[] goods, String[] labels) {
		ShopScreen shop = new ShopScreen();
		// The shop is recorded before its menu is shown.
		main.Game.shop = shop;
		Vector items = new Vector();
		for (int i = 0; i < goods.length; i++) {
			// labels needs at least as many entries as goods.
			items.addElement(new Button(labels[i], new BuyAction(shop, goods[i])));
		}
		// Cancel is always the last entry, and its action is null.
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showMenu(title, items);
	}

	/** Closes the shop's list when the server moves the player on. */
	public void reset() {
		main.Game.closeMenu();
	}
}
