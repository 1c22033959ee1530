/*
 * A task that plays the sound for Game's current id and value.
 */
package game;

public final class ScoreAction implements Task {

	public ScoreAction(GridMenu layout) {
	}

	public final void run() {
		SoundManager.getInstance().play(Game.currentId, Game.currentValue);
	}
}
