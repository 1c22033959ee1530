/*
 * A menu button that draws its entity's current animation frame centered at the given point, in
 * place of the caption.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class FrameMenuItem extends Button {

	private final AnimatedEntity target;

	public FrameMenuItem(GridMenu gridMenu, String caption, int group, int id,
			AnimatedEntity entity) {
		super(caption, 17, id);
		target = entity;
	}

	public final void paint(Graphics g, int x, int y) {
		SpriteStore.drawFrame(g, target.frame, x, y,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
