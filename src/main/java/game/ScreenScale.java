package game;

/**
 * Screen pixels per map unit: the layout scale.
 */
public class ScreenScale {
	/**
	 * The value is copied once at class load, so later changes to Layout2.scale are not seen here.
	 */
	public static int factor = Layout2.scale;
}
