package game;

import java.util.Vector;

/**
 * Message with a link: confirming opens the url.
 */
public class Form {
	public static void show(String text, String url) {
		Form form = new Form();
		Vector items = new Vector();
		items.addElement(new Button(Strings.confirmLabel, new OpenUrlAction(form, url)));
		items.addElement(new Button(Strings.closeLabel, (Task) null));
		main.Game.showDialog(text, items);
	}
}
