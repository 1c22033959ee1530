package game;

import java.util.Vector;

/**
 * World map screen: marks the world in use and offers entering the map; back returns home.
 */
public class WorldScreen extends Host {
	public static WorldScreen instance;

	public static WorldScreen getInstance() {
		if (instance == null) {
			instance = new WorldScreen();
		}
		return instance;
	}

	public WorldScreen() {
		title = Strings.worldTitle;
		items = new Vector();
		items.addElement(new Button(Strings.playText, 1, 0));
	}

	public void show() {
		WorldState.active = true;
		super.show();
	}

	public void handleCommand(int group, int id) {
		if (group == 1) {
			itlgent.getInstance().show();
		}
	}
}
