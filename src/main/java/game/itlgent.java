package game;

import javax.microedition.lcdui.Graphics;

/**
 * Play screen: draws the scene and the HUD; key 5 opens the action grid over it, and back
 * returns to the home menu.
 */
public class itlgent extends Host {
	public static itlgent instance;

	public static itlgent getInstance() {
		if (instance == null) {
			instance = new itlgent();
		}
		return instance;
	}

	public void process() {
		if (pressed(5)) {
			GridMenu.getInstance().buildActionMenu();
		}
		handleInput();
	}

	public void paintContent(Graphics g) {
		main.Game.scene.drawBack(g);
		main.Game.scene.drawFront(g);
		main.Game.drawHud(g);
	}
}
