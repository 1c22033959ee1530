package game;

/**
 * A line of text the ticker scrolls across the screen, also listed as a menu entry (kind 0 in the
 * action menu, kind 1 in the main menu) whose choice uses entryId.
 */
public class ScrollText extends AnimatedEntity {
	public String title;
	/** Left edge of the text on the ticker line. */
	public int x;
	/** The x at which the text has fully left the screen (minus its width). */
	public int endX;
	public int entryId;
	public int iconId;
	public int kind;

	/**
	 * The title and endX also go to AnimatedEntity. x starts at 0.
	 */
	public ScrollText(String title, int endX) {
		super(title, endX);
		this.title = title;
		this.endX = endX;
	}
}
