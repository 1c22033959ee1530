package game;

/**
 * Scroll offset of the info area under a list, moved by the list that owns it.
 */
public class Offsets {

	/**
	 * Static, so every list shares this one offset.
	 */
	public static int offsetY;
}
