package game;

/**
 * Whether the world map is in use; WorldScreen sets it when shown and reset clears it.
 */
public class WorldState {
	/**
	 * Static, so one flag serves the whole app. It stays false until WorldScreen is shown.
	 */
	public static boolean active;

	public static void reset() {
		active = false;
	}
}
