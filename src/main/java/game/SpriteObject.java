/*
 * Base class for drawable objects with a sprite id and image index. A sprite id of -1 draws
 * nothing. Ids of 2000 and above draw a whole image frame, and lower ids draw a sprite-sheet
 * region.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public abstract class SpriteObject {

	// thuoc tinh khoi tao
	public short x, spriteId, imageIndex;
	public int[] position = new int[2];
	public byte layer, flags;
	public String label;

	// phuong thuc veo
	public final void draw(Graphics g, int x, int y, int anchor) {
		if (spriteId != -1) {
			if (spriteId >= 2000) {
				ImageFrame frame = SpriteStore.getImageFrame(imageIndex);
				// A frame with status -1 is skipped.
				if (frame.status != -1 || spriteId == -1)
					g.drawRegion(frame.image, 0, 0, frame.width, frame.height,
							Sprite.TRANS_NONE, x, y, anchor);
				return;
			}
			SpriteStore.regions[imageIndex].draw(g, x, y,
					anchor);
		}
	}

	/**
	 * By default the offset is dropped and a plain draw is done; subclasses may override this.
	 */
	public void drawWithOffset(Graphics g, int x, int y, int offset, int anchor) {
		draw(g, x, y, anchor);
	}

	public void drawExtra(Graphics g, int index, int x, int y, int anchor) {
	}
}
