package game;

import javax.microedition.lcdui.Graphics;

/**
 * Grid cell for a menu command: group picks the grid action, id is the icon drawn in the cell.
 */
public class TextButton extends Button {

	/**
	 * owner is not kept. group and id go to Button, and id is also the icon frame.
	 */
	public TextButton(GridMenu owner, String label, int group, int id) {
		super(label, group, id);
	}

	public void paint(Graphics g, int x, int y) {
		// Only the icon is drawn here, not the label.
		Sprites.icons.drawFrame(id, x, y, 0, 3, g);
	}
}
