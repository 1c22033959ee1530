package game;

import java.util.Vector;

/**
 * Menu screen whose entry asks for confirmation through OpenMenuAction.
 */
public class MenuHandler extends MenuScreen {
	private static MenuHandler instance;

	public static MenuHandler getInstance() {
		if (instance == null) {
			instance = new MenuHandler();
		}
		return instance;
	}

	public MenuHandler() {
		title = Strings.menuTitle;
		items = new Vector();
		// The single entry is built once; getInstance hands back this same screen afterwards.
		items.addElement(new Button(Strings.confirmLabel, new OpenMenuAction(this)));
	}
}
