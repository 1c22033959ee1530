package game;

public final class Pooh implements Task {

	/**
	 * Takes the registry argument without using it.
	 */
	public Pooh(CardRegistry registry) {
	}

	public final void run() {
		// Sets key 0 to -1 when run.
		InputManager.getInstance().setKey(0, -1);
	}
}
