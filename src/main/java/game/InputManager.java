package game;

/**
 * Sets the key state of the canvas from code (a negative value releases the key).
 */
public class InputManager {

	private static InputManager instance;

	public static InputManager getInstance() {
		if (instance == null) {
			instance = new InputManager();
		}
		return instance;
	}

	/** Key index as in main.Game.keys; value below 0 releases it, else presses it. */
	public void setKey(int key, int value) {
		boolean down = value >= 0;
		// Held and pressed are set together, so a release also drops a press not yet seen.
		main.Game.keyHeld[key] = down;
		main.Game.keyPressed[key] = down;
	}
}
