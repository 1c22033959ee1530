package game;

/**
 * A place in the world, in pixels.
 */
public class WorldObject {
	public int x;
	public int y;
	public String label;

	/**
	 * Leaves x and y at 0 and label null.
	 */
	public WorldObject() {
	}

	public WorldObject(int x, int y, String label) {
		this.x = x;
		this.y = y;
		this.label = label;
	}
}
