package game;

/**
 * The view onto the map: its left edge x (also read as cameraX, left, offsetX) eases toward targetX, which
 * follows the target sprite unless the camera is locked.
 */
public class Camera {
	public static boolean locked;
	private static Camera instance;

	public int x;
	public int y;
	public int targetX;
	public int targetY;
	public int cameraX;
	public int left;
	public int offsetX;
	public int offsetY;
	public BaseSprite target;

	public static Camera getInstance() {
		if (instance == null) {
			instance = new Camera();
		}
		return instance;
	}

	public static Camera get() {
		return getInstance();
	}

	/** One frame: follow the target, move a quarter of the way, then set every name of the position. */
	public void update() {
		if (!locked && target != null) {
			// Centres the target: its map position times scale, less half the screen.
			targetX = target.x * Layout2.scale - main.Game.screenWidth / 2;
			targetY = target.y * Layout2.scale - main.Game.screenHeight / 2;
		}
		// Integer division moves a quarter of the gap: 100 away moves 25, then 18; under 4 away it
		// stops short.
		x += (targetX - x) / 4;
		y += (targetY - y) / 4;
		cameraX = left = offsetX = x;
		offsetY = y;
	}
}
