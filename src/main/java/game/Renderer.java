package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * The farm board's art and catalogues: images the server sent (by id string), monster types, cards and
 * records (from the sprite data, packet 56), the tile map (packet 55, patched by 54) and the path
 * (packet 51); draws the tiles and path of the board.
 */
public class Renderer {
	/** Tile value of a free (walkable) cell. */
	public static final byte FREE_TILE = 80;

	public static Hashtable images = new Hashtable();
	public static Hashtable templates = new Hashtable();
	public static Hashtable records = new Hashtable();
	private static Hashtable infos = new Hashtable();
	/** -1 until the sprite data has arrived. */
	public static int pendingTarget = -1;
	/** 0 while the board may be rebuilt. */
	public static int phase = 0;
	public static short[] path;
	public static int pathFrom;
	public static int pathTo;

	/** Keeps the path cells (tile indexes) and the two ints sent with them. */
	public static void drawPath(byte count, short[] cells, int from, int to) {
		// Keeps the caller's array itself, so later changes to it show in paint.
		path = cells;
		pathFrom = from;
		pathTo = to;
	}

	/** Writes a row-major block of tiles into the map from col, row on. */
	public static void drawTiles(short col, short row, byte[] tiles) {
		for (int i = 0; i < tiles.length; i++) {
			// A block that runs past the row end carries on into the next row: with 10 columns,
			// col 8, row 2 and four tiles fill indexes 28 to 31, two cells in each row.
			Collision.tiles[row * Collision.cols + col + i] = tiles[i];
		}
	}

	/**
	 * The board map: byte columns, byte rows, a tile byte each; then short count records (short typeId,
	 * short card id, short price, UTF name, byte n, n pairs of short requirement, short amount).
	 */
	public static void loadMap(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		Collision.cols = Collision.mapColumns = WorldMap.columns = in.readByte();
		Collision.rows = in.readByte();
		Collision.tiles = new byte[Collision.cols * Collision.rows];
		// Exactly cols times rows tile bytes follow; a shorter stream throws EOFException.
		in.readFully(Collision.tiles);
		int count = in.readShort();
		for (int i = 0; i < count; i++) {
			RecordData record = new RecordData();
			record.typeId = in.readShort();
			record.cardId = in.readShort();
			record.price = in.readShort();
			record.name = in.readUTF();
			int n = in.readByte();
			record.requirements = new short[n];
			record.amounts = new short[n];
			for (int j = 0; j < n; j++) {
				record.requirements[j] = in.readShort();
				record.amounts[j] = in.readShort();
			}
			// Keyed by the type id as a string; a later record with the same id replaces the
			// earlier one.
			records.put(String.valueOf(record.typeId), record);
		}
	}

	/**
	 * The sprite data: byte count types (byte typeId, byte kind, byte align, short spriteId); short count
	 * cards (short id, short iconId, short frameId, byte align, byte state, UTF label, short money price,
	 * short coin price); then the board's effect sheets from the farm pack.
	 */
	public static void loadSprites(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		int count = in.readByte();
		for (int i = 0; i < count; i++) {
			SpriteKind type = new SpriteKind();
			type.typeId = in.readByte();
			type.kind = in.readByte();
			type.align = in.readByte();
			type.spriteId = in.readShort();
			templates.put(String.valueOf(type.typeId), type);
		}
		count = in.readShort();
		for (int i = 0; i < count; i++) {
			CardData card = new CardData();
			card.id = in.readShort();
			card.iconId = in.readShort();
			card.frameId = in.readShort();
			card.align = in.readByte();
			card.state = in.readByte();
			card.label = in.readUTF();
			card.width = in.readShort();
			card.height = in.readShort();
			card.visible = true;
			CardRegistry.cards.put(String.valueOf(card.id), card);
		}
		// the frames a unit's and a monster's state play when it turns off (13 by 9 and 9 by 13, two of each), loaded once
		synchronized (PackedResources.class) {
			// Checked inside the lock, so only the first load builds the sheets; unitSheet stands
			// for both.
			if (CardRegistry.unitSheet == null) {
				PackedResources.load("farm");
				CardRegistry.unitSheet = SpriteSheet.create("u", 13 * Layout2.scale, 9 * Layout2.scale);
				CardRegistry.monsterSheet = SpriteSheet.create("m", 9 * Layout2.scale, 13 * Layout2.scale);
				PackedResources.release();
			}
		}
		// Marks the sprite data as arrived; clear sets it back to -1.
		pendingTarget = 0;
	}

	/** The type of a typeId; an unknown type is kind 0, which the board leaves out. */
	public static SpriteKind spriteKind(byte typeId) {
		// An unknown type id is cached as a blank entry, so repeated lookups return the same
		// object until clear.
		SpriteKind type = (SpriteKind) templates.get(String.valueOf(typeId));
		if (type == null) {
			type = new SpriteKind();
			type.typeId = typeId;
			templates.put(String.valueOf(typeId), type);
		}
		return type;
	}

	public static MonsterTemplate getTemplate(int templateId) {
		// The id is cast to a byte first, so ids above 127 wrap: 200 looks up type -56.
		return spriteKind((byte) templateId);
	}

	public static RecordData getRecord(short typeId) {
		// Unlike spriteKind, an unknown type id gives null.
		return (RecordData) records.get(String.valueOf(typeId));
	}

	/** The icon entry of an icon id: its image is the image of that id. */
	public static ItemInfo2 getInfo(int iconId) {
		ItemInfo2 info = (ItemInfo2) infos.get(String.valueOf(iconId));
		if (info == null) {
			info = new ItemInfo2();
			info.iconId = (short) iconId;
			info.icon = iconId;
			infos.put(String.valueOf(iconId), info);
		}
		return info;
	}

	public static ImageFrame getImageFrame(short id) {
		return SpriteStore.getImageFrame(id);
	}

	public static ImageFrame getFrame(short id) {
		return getImageFrame(id);
	}

	public static SpriteBase getSprite(int id) {
		return SpriteStore.spriteSequence(id);
	}

	public static SpriteBase get(int id) {
		return getSprite(id);
	}

	public static SpriteBase getAnimation(int id) {
		return getSprite(id);
	}

	public static SpriteBase getItemSprite(int id) {
		return getSprite(id);
	}

	public static SpriteBase getSpriteByIndex(short id) {
		return SpriteStore.getItem(id);
	}

	public static void drawFrame(Graphics g, int id, int x, int y, int anchor) {
		SpriteStore.drawFrame(g, id, x, y, anchor);
	}

	public static void draw(Graphics g, int id, int x, int y, int anchor) {
		drawFrame(g, id, x, y, anchor);
	}

	public static void drawIcon(Graphics g, int id, int x, int y, int anchor) {
		drawFrame(g, id, x, y, anchor);
	}

	/** Paints the tile map (free cells green, the rest brown) and the path cells over it. */
	public static void paint(Graphics g) {
		int size = Collision.tileSize * Layout2.scale;
		for (int i = 0; i < Collision.tiles.length; i++) {
			g.setColor(Collision.tiles[i] == FREE_TILE ? 0x6AA84F : 0x8B5A2B);
			// Tile i is at column i mod cols and row i div cols: with 10 columns, tile 23 is
			// column 3, row 2.
			g.fillRect(i % Collision.cols * size, i / Collision.cols * size, size, size);
		}
		if (path != null) {
			g.setColor(0xE6C229);
			for (int i = 0; i < path.length; i++) {
				// Each path marker is half a tile, inset by a quarter on each side so it sits
				// centred in its cell.
				g.fillRect(path[i] % Collision.cols * size + size / 4, path[i] / Collision.cols * size + size / 4,
						size / 2, size / 2);
			}
		}
	}

	/** Clears the path and the screen before a board is rebuilt. */
	public static void clearScreen() {
		// Only the path goes; the loaded catalogues stay, unlike clear.
		path = null;
		main.Game.clearScreen();
	}

	/** Drops everything loaded, so the next board asks for it again. */
	public static void clear() {
		images.clear();
		templates.clear();
		records.clear();
		infos.clear();
		CardRegistry.cards.clear();
		path = null;
		pendingTarget = -1;
		phase = 0;
	}
}
