package game;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * Sign-in form for a known account name: a password and its repeat, and a submit command that
 * offers CredentialsSubmitAction; the back command returns to the previous screen.
 */
public class InputForm extends MenuScreen {
	public static InputForm current;
	public Button selectedButton;
	public final ItemEntry[] fields;

	public InputForm(String username) {
		title = Strings.signInLabel + ": " + username;
		// Both fields have the password constraint, so they show as stars.
		fields = new ItemEntry[] { new ItemEntry(Strings.passwordField, TextField.PASSWORD),
				new ItemEntry(Strings.passwordAgainField, TextField.PASSWORD) };
		items = new Vector();
		items.addElement(fields[0]);
		items.addElement(fields[1]);
		items.addElement(new Button(Strings.submitLabel, new CredentialsSubmitAction(this, username, fields)));
		// The newest form becomes current, and that is the form reset empties.
		current = this;
	}

	/** Empties the fields of the current form. */
	public static void reset() {
		if (current == null) {
			return;
		}
		for (int i = 0; i < current.fields.length; i++) {
			// Only the text is cleared; the fields are not closed.
			current.fields[i].text = "";
		}
	}

	public void choose(Button button) {
		selectedButton = button;
		super.choose(button);
	}

	/** The submit command: the typed passwords are cleared and the wait notice shows. */
	public void handleCommand(int group, int id) {
		// Every command clears both fields before the notice; group and id are not checked.
		reset();
		main.Game.showLoading(Strings.waitText);
	}
}
