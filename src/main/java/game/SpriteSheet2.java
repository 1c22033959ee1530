package game;

import javax.microedition.lcdui.Graphics;

/** A sheet of equal frames cut from an image of the open pack, drawn through SpriteSheet. */
public final class SpriteSheet2 {
	public SpriteSheet sheet;

	public static SpriteSheet2 load(String name, int width, int height) {
		SpriteSheet2 s = new SpriteSheet2();
		s.sheet = SpriteSheet.create(name, width, height);
		return s;
	}

	public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
		sheet.drawFrame(frame, x, y, transform, anchor, g);
	}
}
