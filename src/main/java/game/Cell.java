package game;

/**
 * One composed frame of a sprite sheet: the tagged regions it draws and their offsets.
 */
public class Cell {
	public byte[] tags;
	/**
	 * Offsets are bytes, so each lies between -128 and 127.
	 */
	public byte[] xs;
	public byte[] ys;
}
