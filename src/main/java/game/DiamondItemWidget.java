/*
 * Button drawn as frame 0 of a card sprite.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class DiamondItemWidget extends Button {

	private CardData icon;

	public DiamondItemWidget(WorldMap parent, String label, Task action,
			CardData sprite) {
		super(label, action);
		icon = sprite;
	}

	/**
	 * The group argument is ignored; this constructor always passes group 6 with the given id.
	 */
	public DiamondItemWidget(WorldMap parent, String label, int group, int id,
			CardData sprite) {
		super(label, 6, id);
		icon = sprite;
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		icon.drawFrame(g, x, y, 0, 3);
	}
}
