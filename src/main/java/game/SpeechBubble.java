/*
 * Timed speech bubble. show wraps the text and sizes the box. tick counts down, reports expiry
 * and, in screen space, clamps the position back inside the screen. paint draws a rounded frame
 * from shared corner tiles, a tail image and the wrapped lines. The tiles and tail images are
 * loaded once in the static initializer and are indexed by style (0 or 1).
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble {
	private int ticksLeft;
	public int x;
	public int y;
	public int textHeight;
	private int width;
	private static short borderSize;
	public String[] lines;
	private static SpriteSheet[] frameTiles;
	private static Image[] tailImages = new Image[2];
	/**
	 * Indexes frameTiles and tailImages, so it must be 0 or 1. Style 1 also selects the alternate
	 * fill and outline colours.
	 */
	private byte style;
	
	static {
		// The packed resource is loaded only for the duration of this block and released once the
		// tiles and images have been taken from it.
		frameTiles = new SpriteSheet[2];
		PackedResources.load(Strings.bubbleResource);
		borderSize = 8;
		frameTiles[0] = SpriteSheet.create("c", borderSize, borderSize);
		frameTiles[1] = SpriteSheet.create("cB", borderSize, borderSize);
		tailImages[0] = PackedResources.getImage("ar");
		tailImages[1] = PackedResources.getImage("ara");
		PackedResources.release();
	}
	
	/**
	 * Leaves ticksLeft at 0, so tick reports expiry right away unless show is called first.
	 */
	public SpeechBubble(){
		this.style = 0;
	}
	
	public SpeechBubble(int ticks, String text, byte style){
		this.style = style;
		this.show(ticks, text);
	}
	
	public final void setPosition(final int x, final int y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Returns true once ticksLeft reaches 0, and keeps returning true after that. Clamping only
	 * runs while the bubble is still live.
	 */
	public final boolean tick() {
		if (this.ticksLeft > 0) {
			--this.ticksLeft;
		}
		if (this.ticksLeft == 0) {
			return true;
		}
		// keep the bubble inside the screen
		if (main.Game.state == GameStates.SCREEN_SPACE) {
			if (this.y - this.textHeight < 0) {
				this.y = this.textHeight + 10;
			}
			if (this.x - 30 < 0) {
				this.x = 32;
			}
			if (this.x + 30 > main.Game.screenWidth) {
				this.x = main.Game.screenWidth - 40;
			}
		}
		return false;
	}
	
	/**
	 * Sizing example at scale 2 with line height 12 and three lines: wrap width 135, height 12 × 3
	 * + 8 = 44. Height is never below twice the border (16). A single line shrinks the width to
	 * its text width plus 20, but never below 30 × scale.
	 */
	public final void show(final int ticks, final String text) {
		this.width = 80 * Layout2.scale;
		this.lines = main.Game.font.wrap(text, this.width - 25);
		this.textHeight = Layout2.lineHeight * this.lines.length + 4 + 4;
		if (this.textHeight < borderSize << 1) {
			this.textHeight = borderSize << 1;
		}
		if (this.lines.length == 1) {
			this.width = main.Game.font.measure(this.lines[0]) + 20;
		}
		if (this.width < 30 * Layout2.scale) {
			this.width = 30 * Layout2.scale;
		}
		this.ticksLeft = ticks;
	}
	
	public final void paint(final Graphics g) {
		// Screen-space bubbles already hold pixel coordinates, so no scale is applied to them.
		int zoom = Layout2.scale;
		if (main.Game.state == GameStates.SCREEN_SPACE) {
			zoom = 1;
		}
		drawFrame(g, this.x * zoom - this.width / 2, this.y * zoom - this.textHeight, this.width, this.textHeight, (this.style == 1) ? 16773580 : 16777215, (this.style == 1) ? 14957056 : 1, this.style);
		// Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the tail hangs centred just below the
		// box.
		g.drawImage(tailImages[this.style], this.x * zoom, this.y * zoom - 1, 17);
		final int h = Layout2.lineHeight;
		for (int i = 0; i < this.lines.length; ++i) {
			// The two width halves cancel, so each line is centred on x. Lines are spaced by
			// lineHeight and offset upward by half the block's height from the box's middle.
			main.Game.font.drawText(g, this.lines[i], this.x * zoom - this.width / 2 + this.width / 2, this.y * zoom - this.textHeight / 2 + i * h - this.lines.length * h / 2, 2);
		}
	}
	
	/**
	 * Draws the four corner tiles, then fills the edges and middle with inColor, then draws
	 * one-pixel outColor edges between the corners. w and h should be at least twice borderSize so
	 * the edge fills have no negative size.
	 */
	public static void drawFrame(final Graphics g, final int x, final int y, final int w, final int h, final int inColor, final int outColor, final byte styleIndex) {
		frameTiles[styleIndex].draw(0, x, y, 0, g);
		frameTiles[styleIndex].draw(1, x + w - borderSize, y, 0, g);
		frameTiles[styleIndex].draw(3, x, y + h - borderSize, 0, g);
		frameTiles[styleIndex].draw(2, x + w - borderSize, y + h - borderSize, 0, g);
		g.setColor(inColor);
		g.fillRect(x + borderSize, y, w - (borderSize << 1), borderSize);
		g.fillRect(x + borderSize, y + h - borderSize, w - (borderSize << 1), borderSize - 1);
		g.fillRect(x, y + borderSize, w, h - (borderSize << 1));
		g.setColor(outColor);
		g.fillRect(x + borderSize, y, w - (borderSize << 1), 1);
		g.fillRect(x + borderSize, y + h - 1, w - (borderSize << 1), 1);
		g.fillRect(x, y + borderSize, 1, h - (borderSize << 1));
		g.fillRect(x + w - 1, y + borderSize, 1, h - (borderSize << 1));
	}
}
