/*
 * A menu button that draws its entity's current animation frame centered at the given point, in
 * place of the caption.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class AnimatedMenuItem extends Button {

	private final AnimatedEntity target;

	public AnimatedMenuItem(GridMenu gridMenu, String caption, int w, int h,
			AnimatedEntity e) {
		super(caption, 16, h);
		target = e;
	}

	public final void paint(Graphics g, int x, int y) {
		SpriteStore.drawFrame(g, target.frame, x, y,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
