package game;

/** Opens the duel board in a room state. */
public final class DuelLauncher {
	/**
	 * The shared state is set before show, so the board opens in that state.
	 */
	public static void show(int state, GemBoard board) {
		BaseScreen.state = state;
		board.show();
	}
}
