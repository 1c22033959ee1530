package game;

/**
 * Music menu choice "always": plays the track and from now on plays tracks without asking.
 */
public class MusicAltOptionAction implements Task {
	private final MusicPlayer player;
	private final Task task;

	public MusicAltOptionAction(MusicPlayer player, Task task) {
		this.player = player;
		this.task = task;
	}

	public void run() {
		main.Game.closeMenu();
		// State 1 is set before the track runs, so later tracks play without asking.
		player.state = 1;
		task.run();
	}
}
