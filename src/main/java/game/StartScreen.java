package game;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * First screen: the account name field and the command that goes on to the password form; what
 * follows the sign-in is driven by the server's packets.
 */
public class StartScreen extends MenuScreen {
	public static StartScreen instance;
	public final ItemEntry nameEntry;

	public static StartScreen getInstance() {
		if (instance == null) {
			instance = new StartScreen();
		}
		return instance;
	}

	public StartScreen() {
		title = Strings.signInLabel;
		// The field is final, so the same entry lives as long as this screen.
		nameEntry = new ItemEntry(Strings.nameField, TextField.ANY);
		items = new Vector();
		items.addElement(nameEntry);
		items.addElement(new Button(Strings.nextLabel, 1, 0));
		// The first screen has no secondary command.
		secondaryCommand = null;
	}

	/** Command 1 opens the password form for the typed name. */
	public void handleCommand(int group, int id) {
		// Commands of any other group are ignored.
		if (group != 1) {
			return;
		}
		// Only an empty name is refused; a name of spaces goes on.
		if (nameEntry.text.equals("")) {
			main.Game.showMessage(Strings.emptyNameMessage);
			return;
		}
		// This is set before the form opens; SignOutAction clears it.
		main.Game.pendingScreen = this;
		new InputForm(nameEntry.text).show();
	}
}
