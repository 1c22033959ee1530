package game;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite at x, y showing frame frameIndex of animation row animRow; updated and painted each tick.
 */
public abstract class BaseSprite {
	public int id;
	/**
	 * Map coordinates; Camera multiplies them by Layout2.scale to follow a sprite.
	 */
	public int x;
	public int y;
	public int animRow;
	public int frameIndex;

	public abstract void update();

	public abstract void paint(Graphics g);
}
