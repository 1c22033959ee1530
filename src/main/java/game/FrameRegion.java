/*
 * Describes one rectangle of a sprite-sheet image and draws it without any flip or rotation.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FrameRegion {

	// thuoc tinh khoi tao
	public short tag, imageId;
	public short srcX, srcY, width, height;

	// phuong thuc veo
	public final void draw(Graphics g, int x, int y, int anchor) {
		// Source rectangle fields are in base units, so each is multiplied by Layout2.scale; with
		// scale 2, srcX 10 and width 8 copy pixels 20 to 35.
		g.drawRegion(SpriteStore.getResource(imageId).image,
				srcX * Layout2.scale,
				srcY * Layout2.scale,
				width * Layout2.scale,
				height * Layout2.scale, Sprite.TRANS_NONE, x, y,
				anchor);
	}
}
