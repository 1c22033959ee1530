/*
 * Button that draws its icon as a cell of the shared icon sheet instead of as text.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Decode extends Button {
	
	private final int cellIndex;

	public Decode(GridMenu owner, String label, int key, int index) {
		super(label, key);
		cellIndex = index;
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		// The flat index splits into index / columns and index % columns. With 8 columns, index 19
		// gives 2 and 3.
		Sprites.icons.drawCell(cellIndex / Sprites.icons.columns, cellIndex % Sprites.icons.columns, x, y, 3,
				g);
	}
}
