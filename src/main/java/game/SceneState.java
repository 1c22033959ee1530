package game;

/** A saved scene: the screen that was on show. */
public class SceneState {
	/**
	 * When this is null, restore does nothing.
	 */
	public BaseScreen screen;
}
