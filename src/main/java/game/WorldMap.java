package game;

import java.util.Vector;

/**
 * The current map: its grid and origin, the places and items it lists in menus, the tile the player walks to and
 * entering another map.
 */
public class WorldMap {
	/** Asks to enter a map: short map id, int id of the object that leads there. */
	public static final byte ENTER_MAP = -92;

	public static int mapId = -1;
	public static int columns;
	public static int rowCount;
	/** Pixels per map row and per tile. */
	public static int rowHeight = 24;
	public static int tileSize = 24;
	/** Top-left of the map area, in pixels. */
	public static fast origin = new fast();
	/** Tile the player walks to; -1 when none. */
	public static fast target = new fast(-1, -1);
	/** Frames of this map's own objects, by id. */
	public static ItemEntry2[] customFrames;
	/** Places the map menu offers to walk to. */
	public static Vector places = new Vector();
	private static WorldMap instance;

	public static WorldMap getInstance() {
		if (instance == null) {
			instance = new WorldMap();
		}
		return instance;
	}

	public static ItemEntry2 getCustomFrame(int id) {
		return customFrames[id];
	}

	/** Forgets the walk target, the places and the map to enter. */
	public void reset() {
		target.x = target.y = -1;
		places.removeAllElements();
		FloatingSprite.targetMapId = -1;
	}

	/** Menu of the places; choosing one walks the player there. */
	public void showPlaces(String title) {
		Vector items = new Vector();
		for (int i = 0; i < places.size(); i++) {
			WorldObject place = (WorldObject) places.elementAt(i);
			items.addElement(new Button(place.label, new SetPlayerPositionAction(this, place)));
		}
		items.addElement(new Button(Strings.cancelLabel, (Task) null));
		main.Game.showMenu(title, items);
	}

	/** Menu of the map's items, each drawn as its diamond frame; a choice is button event 6 with its index. */
	public void showItems(String title, diamond[] list) {
		Vector items = new Vector();
		for (int i = 0; i < list.length; i++) {
			items.addElement(new DiamondItemWidget(this, list[i].label, 0, i, list[i]));
		}
		items.addElement(new Button(Strings.cancelLabel, (Task) null));
		main.Game.showMenu(title, items);
	}

	/** Closes the menu and asks the server to move the player to the target tile. */
	public static void walkTo(WorldMap owner, WorldObject position) {
		main.Game.closeMenu();
		PacketSender.getInstance().requestMove(target.x, target.y);
	}

	public static void enterMap(int map, int objectId) {
		PacketSender writer = PacketSender.getInstance();
		writer.open(ENTER_MAP);
		writer.writeShort(map);
		writer.writeInt(objectId);
		writer.flush();
	}
}
