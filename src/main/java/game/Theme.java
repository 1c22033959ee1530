package game;

import javax.microedition.lcdui.Graphics;

/**
 * The game's look: colours and title heights, and the painter of windows, frames, cell boxes,
 * the soft-key bar and the overlay.
 */
public class Theme {

	public static int titleHeight = 22;
	public static int headerHeight = 24;
	/**
	 * Made on first call, with no locking.
	 */
	private static Theme instance;

	public int frameColor = 0xC0A060;
	public int backColor = 0x2E2F2F;
	public int titleColor = 0xFFE8A0;
	public int titleShadowColor = 0x000000;
	public int barColor = 0x1A1A1A;
	public int focusColor = 0x49494A;

	public static Theme getInstance() {
		if (instance == null) {
			instance = new Theme();
		}
		return instance;
	}

	/** A window: frame and back colours, a title band of titleHeight with its text. */
	public void drawWindow(Graphics g, int x, int y, int h, int w, int arcW, int arcH, int frame, int back,
			int titleH, int border, int titleBorder, int titleCol, int titleShadow, String title) {
		g.setColor(back);
		g.fillRoundRect(x, y, w, h, arcW, arcH);
		g.setColor(frame);
		for (int i = 0; i < border; i++) {
			// Each ring is inset one pixel more; with border 2 and w 100 the widths are 99 and 97.
			// drawRoundRect covers w + 1 pixels, hence the - 1.
			g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcW, arcH);
		}
		if (titleH > 0) {
			for (int i = 0; i < titleBorder; i++) {
				// titleBorder lines sit just under the title band, from y + titleH downward.
				g.drawLine(x, y + titleH + i, x + w - 1, y + titleH + i);
			}
			g.setFont(main.Game.font.font);
			g.setColor(titleShadow);
			// The shadow goes first, one pixel right and down, then the text over it. The text is
			// centred in the band: titleH 22 and a 16-pixel font put its top at y + 3.
			g.drawString(title, x + w / 2 + 1, y + titleH / 2 - main.Game.font.getHeight() / 2 + 1, Graphics.TOP | Graphics.HCENTER);
			g.setColor(titleCol);
			g.drawString(title, x + w / 2, y + titleH / 2 - main.Game.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** A filled frame; style 0 is the plain dialog frame, others use the focus colour. */
	public void drawFrame(Graphics g, int x, int y, int w, int h, int style) {
		g.setColor(style == 0 ? backColor : focusColor);
		g.fillRect(x, y, w, h);
		g.setColor(frameColor);
		// w - 1 and h - 1 keep the outline inside the filled area.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/** A cell box; state 4 is the focused cell. */
	public void drawBox(Graphics g, int x, int y, int w, int h, int state) {
		g.setColor(state == 4 ? focusColor : backColor);
		g.fillRect(x, y, w, h);
		g.setColor(state == 4 ? titleColor : frameColor);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public void drawSoftKeyBar(Graphics g) {
		// softKeys and softKeyHeight come from Game.initMetrics, which must have run first.
		main.Game.Place bar = main.Game.softKeys[0];
		g.setColor(barColor);
		g.fillRect(0, bar.y, main.Game.width, main.Game.softKeyHeight);
	}

	/** The labels of the left, centre (selected) and right commands on the soft-key bar. */
	public void drawCommands(Graphics g, Button left, Button right, Button selected) {
		// This order matches softKeys and getPressedIndex: 0 left, 1 centre, 2 right.
		Button[] commands = { left, selected, right };
		for (int i = 0; i < 3; i++) {
			if (commands[i] != null && commands[i].label != null) {
				main.Game.Place key = main.Game.softKeys[i];
				main.Game.smallFont.drawString(g, commands[i].label, key.x, key.y + main.Game.softKeyHeight / 2 - Layout2.smallFontHeight / 2, key.anchor);
			}
		}
	}

	/** Runs the command under a pointer release on the soft-key bar. */
	public void handleCommands(Button left, Button right, Button selected) {
		int index = getPressedIndex();
		if (!main.Game.pointerReleased || index < 0) {
			return;
		}
		// The release is used up here, so no other handler fires it in the same tick.
		main.Game.pointerReleased = false;
		Button[] commands = { left, selected, right };
		main.Game.topLayer().fire(commands[index]);
	}

	/** Which soft key (0 left, 1 centre, 2 right) the pointer is on, or -1. */
	public int getPressedIndex() {
		if (main.Game.pointerY < main.Game.softKeys[0].y) {
			return -1;
		}
		// The screen is split in thirds. At width 240, x 0-79 gives 0, 80-159 gives 1 and 160-239
		// gives 2.
		return main.Game.pointerX * 3 / main.Game.width;
	}

	/** What floats over every screen: the ticker and the floating texts and images. */
	public void drawOverlay(Graphics g) {
		// Translation and clip are reset first, so the effects draw in screen coordinates.
		main.Game.paintBackground(g);
		main.Game.drawEffects(g);
	}
}
