package game;

/**
 * Screen whose back command returns to the home menu.
 */
public class Host extends MenuScreen {
	public Host() {
		// Back runs ReturnToMenuAction with this screen.
		secondaryCommand = new Button(Strings.backText, new ReturnToMenuAction(this));
	}
}
