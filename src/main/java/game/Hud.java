package game;

import javax.microedition.lcdui.Graphics;

/**
 * Heads-up layer over a screen: a banner line (kind 1 stays, others fade after a while) and the
 * offset at which the screen's board is drawn below it.
 */
public class Hud {
	private static Hud instance;
	public int offsetX = 0;
	/**
	 * The board starts just below the header.
	 */
	public int offsetY = BaseScreen.headerHeight;
	public String banner;
	public int bannerWidth;
	public int bannerY;
	public int bannerKind;
	public int bannerTicks;

	public static Hud getInstance() {
		if (instance == null) {
			instance = new Hud();
		}
		return instance;
	}

	public void showBanner(String text, int width, int y, int kind) {
		banner = text;
		bannerWidth = width;
		bannerY = y;
		bannerKind = kind;
		// A fading banner lasts 60 paint calls; kind 1 ignores this count.
		bannerTicks = 60;
	}

	/** Shows hint number id as a banner near the top. */
	public void showHint(int id) {
		showBanner(Strings.hintPrefix + id, main.Game.width - 2 * BaseScreen.margin, BaseScreen.headerHeight + BaseScreen.margin, 0);
	}

	public void paint(Graphics g) {
		if (banner == null) {
			return;
		}
		// Ticks count down only while painting, and the last tick clears the banner without
		// drawing it.
		if (bannerKind != 1 && --bannerTicks <= 0) {
			banner = null;
			return;
		}
		int h = Layout2.lineHeight + 6;
		g.setColor(BaseScreen.panelColors[0]);
		// The box is centred on the screen; e.g. width 200 with centerX 120 starts at x 20.
		g.fillRect(main.Game.centerX - bannerWidth / 2, bannerY, bannerWidth, h);
		g.setColor(BaseScreen.borderColors[0]);
		g.drawRect(main.Game.centerX - bannerWidth / 2, bannerY, bannerWidth, h);
		// The text is centred vertically in a box one line height plus 6 tall.
		main.Game.font.drawString(g, banner, main.Game.centerX, bannerY + h / 2 - Layout2.fontHeight / 2, 2);
	}
}
