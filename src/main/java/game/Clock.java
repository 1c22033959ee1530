package game;

/**
 * Tick counter of the running match, reset when a match starts and advanced by the game loop.
 */
public class Clock {

	/**
	 * Counts game-loop ticks, not seconds; starts again at each match.
	 */
	public static int tick;
}
