package game;

import javax.microedition.lcdui.Graphics;

/**
 * Grid cell that shows its number; id is its index into the type table it was built from.
 */
public class NumberedCommand extends Button {
	private final byte[] types;
	private final int index;

	public NumberedCommand(GridMenu owner, String label, int group, int id, byte[] types, int index) {
		super(label, group, id);
		this.types = types;
		this.index = index;
	}

	public void paint(Graphics g, int x, int y) {
		// The number is read from types at paint time, so a change to the table shows on the next
		// frame; the label is not drawn.
		main.Game.font.drawString(g, String.valueOf(types[index]), x, y - Layout2.fontHeight / 2, 2);
	}
}
