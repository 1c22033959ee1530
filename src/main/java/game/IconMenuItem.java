/*
 * A menu button that draws fixed icon 61, centered at the given point, in place of the caption.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class IconMenuItem extends Button {

	public IconMenuItem(CardRegistry script, String name, int index) {
		super(name, 14);
	}

	public final void paint(Graphics g, int x, int y) {
		Renderer.drawIcon(g, 61, x, y,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
