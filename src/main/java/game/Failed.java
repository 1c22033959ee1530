/*
 * Button whose face is the icon named by a scroll text's icon id. It always uses group 18; the
 * group argument is ignored.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Failed extends Button {
	
	private final ScrollText text;

	public Failed(GridMenu owner, String label, int group, int id,
			ScrollText text) {
		super(label, 18, id);
		this.text = text;
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		Encode.drawIcon(g, text.iconId, x, y, 3);
	}
}
