package game;

import java.util.Vector;

/**
 * Teleport menu: the maps the server offers; choosing one teleports there.
 */
public class TeleportMenu {
	public static TeleportMenu instance;

	/**
	 * names needs an entry for each map id. A shorter array throws ArrayIndexOutOfBoundsException
	 * while the list is built, before any menu opens.
	 */
	public static void show(String title, short[] mapIds, String[] names) {
		instance = new TeleportMenu();
		Vector items = new Vector();
		for (int i = 0; i < mapIds.length; i++) {
			items.addElement(new Button(names[i], new TeleportAction(instance, mapIds[i])));
		}
		// Cancel is always the last entry and has no task.
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showMenu(title, items);
	}

	/** Drops the open map list. */
	public static void reset() {
		instance = null;
	}
}
