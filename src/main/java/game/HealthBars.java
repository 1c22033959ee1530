package game;

import javax.microedition.lcdui.Graphics;

/** Draws the filled bars of health gauges. */
public final class HealthBars {
	/** Fills a bar of the given colour; a width of 0 or less draws nothing. */
	public static void drawBar(int x, int y, int width, int height, int color, Graphics g) {
		if (width <= 0) {
			return;
		}
		// The colour is set on every call and stays changed on g afterwards.
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}
