package game;

/**
 * Tutorial hints shown on reaching certain maps; step counts the hints shown and active is set
 * until stop.
 */
public class Tutorial {
	public static boolean active;
	public static int step;
	private static Tutorial instance;

	public static Tutorial getInstance() {
		if (instance == null) {
			instance = new Tutorial();
		}
		return instance;
	}

	/**
	 * A new Tutorial replaces the shared instance.
	 */
	public Tutorial() {
		instance = this;
	}

	/**
	 * index must be within tutorialHints (0 to 3). step counts every hint shown, repeats included.
	 */
	private void showHint(int index) {
		active = true;
		step++;
		main.Game.showMessage(Strings.tutorialHints[index]);
	}

	public void showLevel9Hint() {
		showHint(0);
	}

	public void showLevel13Hint() {
		showHint(1);
	}

	public void showLevel23Hint() {
		showHint(2);
	}

	public void showLevel25Hint(main.Game game) {
		showHint(3);
	}

	/**
	 * step is not reset here. The next getInstance makes a new object.
	 */
	public void stop() {
		active = false;
		instance = null;
	}
}
