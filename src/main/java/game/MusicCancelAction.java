package game;

/**
 * Music menu cancel: closes the menu, leaving the track unplayed and the question for next time.
 */
public class MusicCancelAction implements Task {
	/**
	 * The player is not kept, so cancelling changes no music state.
	 */
	public MusicCancelAction(MusicPlayer player) {
	}

	public void run() {
		main.Game.closeMenu();
	}
}
