package game;

/**
 * Music menu choice "never": stops the music and from now on ignores track offers.
 */
public class MusicDefaultAction implements Task {
	private final MusicPlayer player;

	/**
	 * The task is not kept, so this choice never plays the track.
	 */
	public MusicDefaultAction(MusicPlayer player, Task task) {
		this.player = player;
	}

	public void run() {
		main.Game.closeMenu();
		player.state = 0;
		player.stop();
	}
}
