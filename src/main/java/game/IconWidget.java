/*
 * Button that draws frame iconId of the shared icon sprites instead of text.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class IconWidget extends Button {
	
	private final int iconId;

	public IconWidget(GridMenu owner, String label, Task action, int iconId) {
		super(label, action);
		this.iconId = iconId;
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		Sprites.icons.drawFrame(iconId, x, y, 0, 3, g);
	}
}
