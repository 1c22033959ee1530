package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Titled list of the buttons of a server menu; a set flag marks its button with a star.
 */
public class GridPanel extends MenuPanel {
	private static GridPanel instance;
	public int menuId;
	public String title = "";
	public String subtitle = "";
	public boolean[] flags;

	public static GridPanel getInstance() {
		if (instance == null) {
			instance = new GridPanel();
		}
		return instance;
	}

	public void show(Vector items, int menuId, String title, String subtitle, boolean[] flags) {
		this.menuId = menuId;
		this.title = title;
		this.subtitle = subtitle;
		this.flags = flags;
		show(items, 0);
	}

	public void paintBody(Graphics g) {
		// Title and subtitle go below the rows, from the y that paintRows returns.
		int top = paintRows(g, 2, flags);
		main.Game.font.drawString(g, title, main.Game.centerX, top + 4, 2);
		// The subtitle sits one row height under the title; null draws as empty.
		main.Game.smallFont.drawString(g, subtitle == null ? "" : subtitle, main.Game.centerX, top + 4 + rowHeight(), 2);
	}
}
