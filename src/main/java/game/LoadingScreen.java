package game;

import javax.microedition.lcdui.Graphics;

/**
 * Waiting notice drawn over the screen while a request is pending; visible keeps the screen
 * underneath from painting its content.
 */
public class LoadingScreen {
	public static boolean visible;
	public static String text = "";
	private static int ticks;

	public static void open(String message) {
		text = message;
		// Each new notice starts without dots.
		ticks = 0;
		visible = true;
	}

	public static void close() {
		visible = false;
	}

	/** Draws the message in a box at the centre with dots that grow each few frames. */
	public static void paint(Graphics g) {
		if (!visible) {
			return;
		}
		ticks++;
		int w = main.Game.width - 40;
		int h = Layout2.lineHeight * 2;
		int y = main.Game.height / 2 - h / 2;
		g.setColor(BaseScreen.panelColors[0]);
		g.fillRect(main.Game.centerX - w / 2, y, w, h);
		g.setColor(BaseScreen.borderColors[0]);
		g.drawRect(main.Game.centerX - w / 2, y, w, h);
		StringBuffer dots = new StringBuffer(text);
		// One more dot every 5 painted frames, cycling 0 to 3: ticks 0 to 4 show none, 5 to 9 one,
		// and 20 none again.
		for (int i = 0; i < ticks / 5 % 4; i++) {
			dots.append('.');
		}
		main.Game.font.drawString(g, dots.toString(), main.Game.centerX, y + h / 2 - Layout2.fontHeight / 2, 2);
	}
}
