package game;

import javax.microedition.lcdui.Graphics;

/**
 * An item or sprite record: type is spriteId under a second name (-1 nothing, 2000 and above an image frame).
 */
public class SpriteBase extends SpriteObject {
	/**
	 * The default -1 means nothing.
	 */
	public short type = -1;
	public String description;

	/** Draws frame index of the record; a sequence draws that frame, any other record itself. */
	public void drawExtra(Graphics g, int index, int x, int y, int anchor) {
		// The index is not used here; a subclass that overrides this decides which frame to draw.
		draw(g, x, y, anchor);
	}

	public final void draw(Graphics g, int index, int x, int y, int anchor) {
		// draw and paintFrame are final and both go through drawExtra, so one override changes
		// both.
		drawExtra(g, index, x, y, anchor);
	}

	public final void paintFrame(Graphics g, int index, int x, int y, int anchor) {
		drawExtra(g, index, x, y, anchor);
	}
}
