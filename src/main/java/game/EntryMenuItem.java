package game;

import javax.microedition.lcdui.Graphics;

/**
 * Grid cell for a scroll entry of the main menu; its id is the entry's index in Game.scrollEntries and
 * it shows the entry's icon.
 */
public class EntryMenuItem extends Button {
	public final ScrollText entry;

	public EntryMenuItem(GridMenu owner, String label, int group, int id, ScrollText entry) {
		super(label, group, id);
		this.entry = entry;
	}

	public void paint(Graphics g, int x, int y) {
		// Only the entry's icon is drawn; the label is not painted here.
		Encode.drawIcon(g, entry.iconId, x, y, 3);
	}
}
