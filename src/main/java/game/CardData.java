package game;

import javax.microedition.lcdui.Graphics;

/**
 * A board card: frame template with its icon, align (the monster align it serves), state (4 picks a
 * target, 5 a material, 6 claims), label and prices (width in money, height in coins).
 */
public class CardData extends FrameTemplate {
	/**
	 * The catalogue keys this id as a decimal string.
	 */
	public short id;

	public void draw(Graphics g, int x, int y, int w, int h) {
		drawFrame(g, x, y, w, h);
	}
}
