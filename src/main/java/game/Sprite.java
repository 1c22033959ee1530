package game;

/**
 * An object placed in the world at posX, posY (world units; tileSize screen pixels each).
 */
public class Sprite {
	/** The mirror transform of drawRegion (Sprite.TRANS_MIRROR), under each name the code uses. */
	public static final byte FLIP_X = 2;
	/**
	 * Both aliases hold the same value, 2.
	 */
	public static final byte flipTransform = FLIP_X;
	public static final byte mirrored = FLIP_X;
	/** Screen pixels per world unit: the layout scale. */
	public static int tileSize = Layout2.scale;
	private static Sprite instance;

	public int id;
	public int posX;
	public int posY;

	/** The shared sprite that marks where a board is drawn. */
	public static Sprite getInstance() {
		// There is one shared instance, so setOffset moves it for every caller.
		if (instance == null) {
			instance = new Sprite();
		}
		return instance;
	}

	public void setOffset(int x, int y) {
		posX = x;
		posY = y;
	}
}
