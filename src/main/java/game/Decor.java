package game;

/**
 * A still board monster (sprite kind 3): it stays in the cell of its slot; spawnCount counts those made.
 */
public class Decor extends Monster {
	public static int spawnCount = 0;

	public Decor(int id, byte typeId) {
		super(0, 0, id, typeId);
		++spawnCount;
	}

	/**
	 * Forces mode 0 on every think, whatever the base class had set.
	 */
	public void think() {
		mode = 0;
	}
}
