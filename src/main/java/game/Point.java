package game;

/**
 * A point: pixel x, y, or a board cell (cellRow, cellCol, index) with the gem type that moves there.
 */
public class Point {
	public int x;
	public int y;
	public byte cellRow;
	public byte cellCol;
	public int index;
	public byte type;

	public Point() {
	}

	/**
	 * The cell fields stay zero.
	 */
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
