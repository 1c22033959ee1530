package unnamed;

/** A seated player in the duel; moveTo walks it to a point instead of placing it there. */
public class Fighter extends Hero {
	/**
	 * Unit.update then walks it there at most 8 px per tick on each axis.
	 */
	public void moveTo(int x, int y) {
		targetX = x;
		targetY = y;
	}
}
