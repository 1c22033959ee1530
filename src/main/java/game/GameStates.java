package game;

/**
 * Values of main.Game.state: where speech bubbles and labels are placed.
 */
public class GameStates {

	/** Positions are screen pixels (not map cells scaled by zoom). */
	public static final int SCREEN_SPACE = 1;
	/**
	 * Zero, the default of an int field: positions are in map space.
	 */
	public static final int MAP_SPACE = 0;
}
