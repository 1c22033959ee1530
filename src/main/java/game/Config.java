package game;

/**
 * Device settings found at start: whether the screen takes pointer input.
 */
public class Config {

	/**
	 * Whether the device takes pointer input; being static, one value serves every screen.
	 */
	public static boolean touchScreen;
}
