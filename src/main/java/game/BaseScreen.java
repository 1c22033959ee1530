/*
 * Base class for full-screen game screens. show() makes a screen the current one, and draw()
 * paints the layout or a plain background, a corner status text and the shared overlay. The
 * per-screen hooks are empty by default. The static renderTransition() paints into one offscreen
 * image that all screens share and that is created once at full height including the bar.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends Layout2 {

	public static int headerHeight = 20;
	public static Image headerImage;
	public static Image offscreen;
	public static Image footerImage;
	public static Image overlayImage;
	public static Image statusImage;
	public int pageIndex = 0;
	public static int pageOffset = 0;
	public static int margin = 20;
	public static int frameCount;
	public static int transitionStep;
	public static final int[] panelColors = { 4802889, 3092271 };
	public static final int[] borderColors = { 14400144, 12689526 };

	/**
	 * Only the index is stored; the animate flag has no effect here.
	 */
	public void setPage(int page, boolean animate) {
		pageIndex = page;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void show() {
		main.Game.resetInput();
		main.Game.currentScreen = this;
		main.Game.canvas.setFullScreenMode(true);
	}

	@Override
	public void draw(Graphics g) {
		// When a dialog, menu, popup or loading screen is up, the layout is skipped and only the
		// background is painted beneath it.
		if (main.Game.dialog == null && main.Game.menu == null && main.Game.popup == null
				&& !LoadingScreen.visible) {
			super.draw(g);
		} else {
			main.Game.paintBackground(g);
		}
		// Offline, the fixed version label is shown; online, the server host is shown, but only on
		// the start and home screens.
		if (!SocketClient.getInstance().connected) {
			main.Game.smallFont.drawString(
					g,
					"2.5.0",
					main.Game.versionPos.x,
					main.Game.versionPos.y,
					main.Game.versionPos.anchor);
		} else if (main.Game.currentScreen == StartScreen.instance || main.Game.currentScreen == HomeScreen.instance) {
			main.Game.smallFont.drawString(
					g,
					String.valueOf(SocketClient.getInstance().host),
					main.Game.versionPos.x,
					main.Game.versionPos.y,
					main.Game.versionPos.anchor);
		}
		// The overlay is drawn last on every path, so it stays above both the layout and the
		// status text.
		main.Game.ui.drawOverlay(g);
	}

	public void drawForeground(Graphics g) {
	}

	/** Per-tick logic of screens that do not override update(). */
	public void process() {
	}

	public void handleKey(int key) {
	}

	public void onShow() {
	}

	public static void renderTransition() {
		final int height = main.Game.height + main.Game.barHeight;
		if (offscreen == null) {
			offscreen = Image
					.createImage(main.Game.width, height);
		}
		final Graphics g = offscreen.getGraphics();

		// The gem board paints its own background into the offscreen image, and nothing else is
		// drawn.
		if (main.Game.currentScreen == GemBoard.instance) {
			GemBoard.instance.paintBackground(g);
			return;
		}
		if ((main.Game.currentScreen == PlayScreen.instance)
				|| (main.Game.currentScreen == WorldScreen.instance)) {
			final int spread;
			// The step is a tenth of the larger dimension: width 240 and height 320 give a spread
			// of 32.
			if (main.Game.width < height) {
				spread = height / 10;
			} else {
				spread = main.Game.width / 10;
			}
			for (int i = 0; i < spread; i++) {
				g.setColor(6629892);
				// This draws square outlines centred on the screen, with side 2·i·spread. With a
				// spread of 32, i=1 gives a 64-pixel square. The second colour is drawn one pixel
				// right and down from the first.
				g.drawRect(main.Game.centerX - i * spread - 1,
						height / 2 - i * spread, (i * spread << 1), (i * spread << 1));

				g.setColor(13399567);

				g.drawRect(main.Game.centerX - i * spread,
						height / 2 - i * spread + 1, (i * spread << 1), (i * spread << 1));
			}
			return;
		}
	}

}
