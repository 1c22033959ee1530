/*
 * Keeps one lazily created results panel that counts as shown exactly while lines is non-null;
 * hide clears lines and the close button, after which paint draws nothing.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The panel of a match's results: a title and lines in a frame, shown while it has lines. */
public final class ResultPanel {
	public static ResultPanel instance;
	public String title = "";
	public int titleWidth;
	public Vector lines;
	public int x;
	public int y;
	public int width;
	public int height;
	public Button closeButton;

	public static ResultPanel getInstance() {
		if (instance == null) {
			instance = new ResultPanel();
		}
		return instance;
	}

	public boolean isShown() {
		return lines != null;
	}

	public void hide() {
		lines = null;
		closeButton = null;
	}

	public void paint(Graphics g) {
		if (lines == null) {
			return;
		}
		main.Game.paintBackground(g);
		main.Game.skin.drawFrame(g, x, y, width, height, 0);
		int ty = y + Layout2.margin;
		if (title.length() > 0) {
			main.Game.textFont.drawString(g, title, x + width / 2, ty, 2);
		}
		ty += 10;
		for (int i = 0; i < lines.size(); i++) {
			main.Game.textFont.drawString(g, (String) lines.elementAt(i), x + 10, ty + i * Layout2.rowHeight, 0);
		}
	}
}
