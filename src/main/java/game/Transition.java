package game;

import javax.microedition.lcdui.Graphics;

/**
 * The short wipe played when the current screen changes; menus are not built while it runs.
 */
public class Transition {

	public static final int STEPS = 6;
	public static boolean active;

	public static void start() {
		BaseScreen.transitionStep = STEPS;
		active = true;
		BaseScreen.renderTransition();
	}

	public static void update() {
		// The step falls by one per update, so the wipe ends after STEPS updates.
		if (active && --BaseScreen.transitionStep <= 0) {
			active = false;
		}
	}

	/** Slides the transition art off to the left over the new screen. */
	public static void paint(Graphics g) {
		if (active && BaseScreen.offscreen != null) {
			// Multiplying before dividing keeps integer precision. At width 240, step 6 gives 0,
			// step 3 gives -120 and step 1 gives -200.
			int x = -main.Game.width * (STEPS - BaseScreen.transitionStep) / STEPS;
			g.drawImage(BaseScreen.offscreen, x, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
