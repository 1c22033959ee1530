package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import unnamed.Player;
import unnamed.PlayerInfo;

/**
 * The current map: its grid and origin, the places and items it lists in menus, the tile the player walks to and
 * entering another map.
 */
public class WorldMap {
	/** Asks to enter a map: short map id, int id of the object that leads there. */
	public static final byte ENTER_MAP = -92;

	/**
	 * Stays -1 until the first map packet arrives.
	 */
	public static int mapId = -1;
	public static int columns;
	public static int rowCount;
	/** Pixels per map row and per tile. */
	public static int rowHeight = 24;
	/**
	 * walkTo turns tiles into pixels with tileSize: tile (3, 2) becomes (72, 48).
	 */
	public static int tileSize = 24;
	/** Top-left of the map area, in pixels. */
	public static Point origin = new Point();
	/** Tile the player walks to; -1 when none. */
	public static Point target = new Point(-1, -1);
	/** Frames of this map's own objects, by id. */
	public static FrameInfo[] customFrames;
	/** Places the map menu offers to walk to. */
	public static Vector places = new Vector();
	private static WorldMap instance;

	public static WorldMap getInstance() {
		if (instance == null) {
			instance = new WorldMap();
		}
		return instance;
	}

	/**
	 * Valid only after load, because customFrames is null before it. id must be below the frame
	 * count in the packet.
	 */
	public static FrameInfo getCustomFrame(int id) {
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
			// The places are read when the menu is built, so later changes to places do not reach
			// a menu already open.
			items.addElement(new Button(place.label, new SetPlayerPositionAction(this, place)));
		}
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showMenu(title, items);
	}

	/** Menu of the map's items, each drawn as its diamond frame; a choice is button event 6 with its index. */
	public void showItems(String title, CardData[] list) {
		Vector items = new Vector();
		for (int i = 0; i < list.length; i++) {
			items.addElement(new DiamondItemWidget(this, list[i].label, 0, i, list[i]));
		}
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showMenu(title, items);
	}

	/** Closes the menu, asks the server to move the player to the target tile and walks the player there. */
	public static void walkTo(WorldMap owner, WorldObject position) {
		// The menu closes first, then the server is told, then the player moves locally. target is
		// in tiles and must already be set.
		main.Game.closeMenu();
		PacketSender.getInstance().requestMove(target.x, target.y);
		GameMidlet.player.moveTo(target.x * tileSize, target.y * tileSize);
	}

	/**
	 * The map packet (Dispatcher.MAP): short map id, byte columns, byte rows, short player x, short player y; byte n
	 * frames (short spriteId, short offsetX, short offsetY); short n objects (byte kind, short x, short y, short frame
	 * index, short image id, boolean custom frame, short item id; kind 5 a building of that type); byte n players (int id, UTF name, short x, short y);
	 * byte n places (short x, short y, UTF label). Then the map screen shows it.
	 */
	public void load(DataInputStream in) throws IOException {
		// Everything from the previous map is dropped before reading: walk target, places,
		// entities, sprites and the players panel.
		reset();
		Collision.entities.removeAllElements();
		Collision.sprites.removeAllElements();
		GameMidlet.panelData.removeAllElements();
		mapId = in.readShort();
		// Read as signed bytes, so columns and rows must be 0 to 127.
		columns = in.readByte();
		rowCount = in.readByte();
		// the map's size for what walks on it (a companion); its tiles are all open
		Collision.cols = columns;
		Collision.rows = rowCount;
		// One byte per tile, columns * rowCount in all: a 20 by 15 map has 300.
		Collision.tiles = new byte[columns * rowCount];
		for (int i = 0; i < Collision.tiles.length; i++) {
			Collision.tiles[i] = Renderer.FREE_TILE;
		}
		Player player = GameMidlet.player;
		// x, posX and targetX are set alike, so the player stands at the spawn point with nowhere
		// to walk.
		player.x = player.posX = player.targetX = in.readShort();
		player.y = player.posY = player.targetY = in.readShort();
		// The player is always the first entity of a newly loaded map.
		Collision.entities.addElement(player);
		// At most 127 frames, since the count is a signed byte. getCustomFrame indexes this array.
		customFrames = new FrameInfo[in.readByte()];
		for (int i = 0; i < customFrames.length; i++) {
			customFrames[i] = new FrameInfo();
			customFrames[i].spriteId = in.readShort();
			customFrames[i].offsetX = in.readShort();
			customFrames[i].offsetY = in.readShort();
		}
		for (int i = in.readShort(); i > 0; i--) {
			// Java evaluates arguments left to right, so the five reads follow the packet order:
			// kind, x, y, frame index, image id.
			ObjectSprite object = new ObjectSprite(in.readByte(), in.readShort(), in.readShort(), in.readShort(),
					in.readShort());
			object.usesCustomFrame = in.readBoolean();
			object.itemId = in.readShort();
			object.x = object.posX;
			object.y = object.posY;
			Collision.sprites.addElement(object);
			if (object.kind == 5) {
				// a building: the map's focus on it plays the theme of its item id (the object draws it)
				Building building = new Building();
				building.x = object.posX;
				building.y = object.posY;
				// Item ids above 127 wrap in the cast: 200 becomes -56.
				building.typeId = (byte) object.itemId;
				Collision.entities.addElement(building);
			}
		}
		// At most 127 other players, since the count is a signed byte.
		for (int i = in.readByte(); i > 0; i--) {
			Player other = new Player();
			other.setId(in.readInt());
			other.setName(in.readUTF());
			other.x = other.posX = other.targetX = in.readShort();
			other.y = other.posY = other.targetY = in.readShort();
			Collision.entities.addElement(other);
			Collision.register(other);
			// the players list (the grid's "Bảng"): each opens the player's detail
			PlayerInfo info = new PlayerInfo();
			info.setId(other.id);
			info.setName(other.name);
			GameMidlet.panelData.addElement(new Button(other.name, new OpenDetailAction((Game) main.Game.get(), info)));
		}
		// Cancel always ends the players list.
		GameMidlet.panelData.addElement(new Button(Strings.cancelLabel, null));
		for (int i = in.readByte(); i > 0; i--) {
			// Arguments evaluate left to right: x, y, then label, as in the packet.
			places.addElement(new WorldObject(in.readShort(), in.readShort(), in.readUTF()));
		}
		// Closes any dialog, menu, popup or wait sign left over the old map.
		main.Game.clearScreen();
		// onShow (the slide, its input lock and hint) runs on a change of screen, but not back from the grid or the wheel drawn
		// over the map: a map entered on the map screen or under them starts it here
		if (main.Game.currentScreen == PlayScreen.getInstance() || main.Game.currentScreen instanceof GridMenu
				|| main.Game.currentScreen instanceof PrizeWheel) {
			PlayScreen.getInstance().onShow();
		}
		PlayScreen.getInstance().show();
	}

	public static void enterMap(int map, int objectId) {
		PacketSender writer = PacketSender.getInstance();
		writer.open(ENTER_MAP);
		writer.writeShort(map);
		writer.writeInt(objectId);
		writer.flush();
	}
}
