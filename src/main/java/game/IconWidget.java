package game;

import javax.microedition.lcdui.Graphics;

/**
 * Button drawn as a frame from the shared icon sheet.
 */
public final class IconWidget extends Button {
	
	private final int iconId;

	public IconWidget(GridMenu owner, String id, Task action, int index) {
		super(id, action);
		iconId = index;
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		Sprites.icons.drawFrame(iconId, x, y, 0, 3, g);
	}
}
