package game;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * The sprite tables the drawing code reads: regions of the sprite sheets, item and sprite records, frame infos and the
 * image frames the server sends.
 */
public class SpriteStore {
	/** Asks the server for the image of an id: a short id. Its reply is the image packet (82). */
	public static final byte REQUEST_IMAGE = -82;

	/** Source regions of the sprite sheets; frames, frameRegions and sheets name the same table. */
	public static FrameRegion[] regions;
	public static FrameRegion[] frames;
	public static FrameRegion[] frameRegions;
	public static FrameRegion[] sheets;
	/** Item and sprite records, each at its id. */
	public static SpriteBase[] records;
	/** Placement of map objects in their regions, by id: the first frame of the record of that id. */
	public static FrameInfo[] frameInfos;
	/** Item definitions by the decimal string of their item id. */
	public static Hashtable itemDefs = new Hashtable();
	/** Image frames asked of the server and not yet arrived, by id; cleared at login so they are asked again. */
	public static Hashtable imageCache = new Hashtable();
	/** The same for the sprite sheet images. */
	public static Hashtable regionCache = new Hashtable();
	/** Key of the sprite data held, sent with the data request. */
	public static String pendingKey = "";
	/** Screen to go back to after a login; -1 when there is none. */
	public static int pendingScreen = -1;
	/** The shared icon sheet, 16 by 16 cells in 8 columns, from the icon pack. */
	public static SpriteSheet icons;

	static {
		// The current pack is kept and restored, so loading the icons does not change which pack
		// is active. This runs once, on first use of SpriteStore or any of its aliases.
		PackedResources previous = PackedResources.instance;
		PackedResources.load("icon");
		icons = SpriteSheet.create("ic", 16, 16);
		PackedResources.release();
		PackedResources.instance = previous;
	}

	/** Sets the region table under all its names. */
	public static void setRegions(FrameRegion[] table) {
		// All four names share one array; assigning one of them alone breaks the sharing.
		regions = frames = frameRegions = sheets = table;
	}

	/**
	 * The sprite tables the server sends: short region count, per region short imageId, srcX, srcY, width,
	 * height; short table size and short record count, per record short id (its place), short spriteId, short
	 * imageIndex, byte layer, UTF label, UTF description, byte originX, byte group, byte frame
	 * count and per frame short frame id, byte offsetX, byte offsetY.
	 */
	public static void readRecords(java.io.DataInputStream in) throws java.io.IOException {
		// Counts are signed shorts; a negative count throws NegativeArraySizeException.
		FrameRegion[] table = new FrameRegion[in.readShort()];
		for (int i = 0; i < table.length; i++) {
			FrameRegion region = table[i] = new FrameRegion();
			region.imageId = in.readShort();
			region.srcX = in.readShort();
			region.srcY = in.readShort();
			region.width = in.readShort();
			region.height = in.readShort();
		}
		setRegions(table);
		// The table size sets the number of places, and the record count sets how many records
		// follow. Each place must be below the size, and places that are not sent stay null.
		records = new SpriteBase[in.readShort()];
		frameInfos = new FrameInfo[records.length];
		// Records go to the place they carry, not to their position in the stream.
		for (int i = in.readShort(); i > 0; i--) {
			SpriteSequence record = new SpriteSequence();
			int place = in.readShort();
			records[place] = record;
			// spriteId and type always hold the same value.
			record.spriteId = record.type = in.readShort();
			record.imageIndex = in.readShort();
			record.layer = in.readByte();
			record.label = in.readUTF();
			record.description = in.readUTF();
			record.originX = in.readByte();
			record.group = in.readByte();
			// The frame count is a signed byte, so at most 127 frames can be read.
			record.frameIds = new short[in.readByte()];
			record.offsetX = new byte[record.frameIds.length];
			record.offsetY = new byte[record.frameIds.length];
			for (int j = 0; j < record.frameIds.length; j++) {
				record.frameIds[j] = in.readShort();
				record.offsetX[j] = in.readByte();
				record.offsetY[j] = in.readByte();
			}
			// a map object of this id is drawn with the record's first frame: its region and offset
			if (record.frameIds.length > 0) {
				FrameInfo info = frameInfos[place] = new FrameInfo();
				info.spriteId = record.frameIds[0];
				info.offsetX = record.offsetX[0];
				info.offsetY = record.offsetY[0];
			}
		}
	}

	private static ImageFrame find(Hashtable waiting, int id) {
		String key = String.valueOf(id);
		// An image already loaded is returned from Renderer.images, and no request is sent.
		ImageFrame frame = (ImageFrame) Renderer.images.get(key);
		if (frame != null) {
			return frame;
		}
		frame = (ImageFrame) waiting.get(key);
		// A request is sent only when an id first enters the waiting table. Two calls for id 5
		// send one request and return the same frame, keyed "5".
		if (frame == null) {
			frame = new ImageFrame();
			waiting.put(key, frame);
			PacketSender writer = PacketSender.getInstance();
			writer.open(REQUEST_IMAGE);
			writer.writeShort(id);
			writer.flush();
		}
		return frame;
	}

	/** The image frame of an id; until it arrives, a frame in state -1 (asked of the server once). */
	public static ImageFrame getImageFrame(int id) {
		// Images and sheets wait in separate tables, so one number asked as both sends two
		// requests.
		return find(imageCache, id);
	}

	public static ImageFrame getFrame(int id) {
		return getImageFrame(id);
	}

	public static ImageFrame imageFrame(int id) {
		return getImageFrame(id);
	}

	public static ImageFrame getSpriteFrame(int id) {
		return getImageFrame(id);
	}

	public static ImageFrame getObjectImage(int id) {
		return getImageFrame(id);
	}

	/** The sprite sheet image a region's imageId names. */
	public static ImageFrame getResource(int imageId) {
		return find(regionCache, imageId);
	}

	public static ImageFrame spriteSheet(int imageId) {
		return getResource(imageId);
	}

	public static ImageFrame getImageEntry(int imageId) {
		return getResource(imageId);
	}

	/** Draws the image frame of an id, skipping one not yet arrived. */
	public static void drawFrame(Graphics g, int id, int x, int y, int anchor) {
		ImageFrame frame = getImageFrame(id);
		// A frame in state -1 has not arrived, and nothing is drawn for it.
		if (frame.state != -1) {
			g.drawImage(frame.image, x, y, anchor);
		}
	}

	public static void drawIcon(Graphics g, int iconId, int x, int y, int anchor) {
		drawFrame(g, iconId, x, y, anchor);
	}

	public static void draw(Graphics g, int iconId, int x, int y, int anchor) {
		drawFrame(g, iconId, x, y, anchor);
	}

	/** Draws the sheet region of an index. */
	public static void drawImage(Graphics g, int imageIndex, int x, int y, int anchor) {
		// Regions must already be loaded by readRecords.
		regions[imageIndex].draw(g, x, y, anchor);
	}

	/** Draws part of a sheet image; the source rectangle is unscaled. */
	public static void drawRegion(Graphics g, int imageId, int srcX, int srcY, int width, int height, int x, int y,
			int transform, int anchor) {
		// Only the source is scaled. At scale 2, srcX 10 and width 16 read from x 20, 32 pixels
		// wide.
		g.drawRegion(getResource(imageId).image, srcX * Layout2.scale, srcY * Layout2.scale, width * Layout2.scale,
				height * Layout2.scale, transform, x, y, anchor);
	}

	public static FrameInfo getFrameInfo(int id) {
		return frameInfos[id];
	}

	/** The record of an id. */
	public static SpriteBase getItem(int id) {
		return records[id];
	}

	public static SpriteBase findRecord(int id) {
		return records[id];
	}

	/** The record of an id; a placeholder of type -1 for a missing one. */
	public static SpriteBase spriteSequence(int id) {
		// A missing record gives a fresh placeholder on each call. An id outside the table still
		// throws.
		return records[id] != null ? records[id] : new SpriteSequence();
	}

	public static String getName(SpriteBase item) {
		return item.label;
	}

	public static String getDescription(SpriteBase item) {
		return item.description;
	}

	/** Items of no equipment layer (10, 20, 40, 50) are used up when used. */
	public static boolean isConsumable(int layer) {
		// For example, layer 30 is used up, while 10 is not.
		return layer != 10 && layer != 20 && layer != 40 && layer != 50;
	}

	public static ItemDef findItem(int itemId) {
		// The key is the decimal string, so 42 looks up "42". The result is null when there is no
		// definition.
		return (ItemDef) itemDefs.get(String.valueOf(itemId));
	}

	/** Equipment categories (10, 20, 40, 50) are locked: they are used only in mode 1. */
	public static boolean isLocked(int category) {
		// This is always the opposite of isConsumable for the same value.
		return !isConsumable(category);
	}
}
