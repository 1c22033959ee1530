package game;

/**
 * Message with a link: confirming opens the url, cancel closes it.
 */
public class Form {
	public static void show(String text, String url) {
		// The url goes to OpenUrlAction with a new Form; text is only shown.
		main.Game.showDialog(text, new OpenUrlAction(new Form(), url));
	}
}
