package game;

import java.util.Vector;

import unnamed.Fighter;
import unnamed.Player;

/**
 * The scene's shared state: which screen mode is up (24 own farm board, 53 another's board), the tile map
 * (cols/mapColumns by rows, tileSize pixels a cell), the entities and sprites in it, the focused object,
 * the registered players, and the race track's goal.
 */
public class Collision {
	public static int mode = -1;
	public static int cols = 10;
	public static int mapColumns = 10;
	public static int rows = 8;
	public static int tileSize = 24;
	public static byte[] tiles = new byte[0];
	public static Vector entities = new Vector();
	public static Vector sprites = new Vector();
	public static Vector players = new Vector();
	public static Monster focused;
	public static int pendingStart = -1;
	public static int pendingStop = -1;
	public static int targetId = -1;
	public static int timer;
	public static int goalColumn;
	public static int columnWidth = 24;

	/** The tile under pixel x, y, or -1 outside the map. */
	public static int tileAt(int x, int y) {
		// Division rounds toward zero, so x from -23 to -1 gives column 0; the x < 0 check keeps
		// those out.
		int col = x / tileSize;
		int row = y / tileSize;
		if (x < 0 || y < 0 || col >= cols || row >= rows) {
			return -1;
		}
		// Row-major: column 2, row 1 of a 10-wide map is index 12.
		return tiles[row * cols + col];
	}

	public static boolean isFree(int x, int y) {
		return tileAt(x, y) == Renderer.FREE_TILE;
	}

	/** Adds a fighter to the players the scene knows. */
	public static void register(Fighter fighter) {
		// Registering the same fighter twice keeps a single entry.
		if (!players.contains(fighter)) {
			players.addElement(fighter);
		}
	}

	/** The registered player with the given id, or null. */
	public static Player findPlayer(int id) {
		for (int i = 0; i < players.size(); i++) {
			Object p = players.elementAt(i);
			// Only Player entries count; other fighters with the same id are skipped.
			if (p instanceof Player && ((Fighter) p).playerId == id) {
				return (Player) p;
			}
		}
		return null;
	}
}
