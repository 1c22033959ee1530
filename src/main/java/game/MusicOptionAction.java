package game;

/**
 * Music menu choice "this time": closes the menu and plays the track once.
 */
public class MusicOptionAction implements Task {
	private final Task task;

	/**
	 * The player is not kept, so its state stays as it was and the question comes again.
	 */
	public MusicOptionAction(MusicPlayer player, Task task) {
		this.task = task;
	}

	public void run() {
		main.Game.closeMenu();
		task.run();
	}
}
