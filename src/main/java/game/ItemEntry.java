package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * A form row holding a text value; choosing it opens the phone's text box to edit the value, and
 * the canvas comes back when the text box is closed.
 */
public class ItemEntry extends Button implements CommandListener {
	public String text = "";
	public int constraints;
	public int maxLength = 30;
	public boolean editing;
	private TextBox box;

	public ItemEntry(String label, int constraints) {
		super(label, null);
		this.constraints = constraints;
		// The task is set after super because it needs this entry.
		task = new ConditionalRefreshAction(this);
	}

	/** An entry needs the text box unless it is already open for it. */
	public static boolean needsRefresh(ItemEntry entry) {
		// While editing, the box is already open, so choosing the entry again opens none.
		return !entry.editing;
	}

	/** Opens the text box with the current value. */
	public void refresh() {
		editing = true;
		box = InputBox.openTextBox(label, text, maxLength, constraints, this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			// Only OK stores the typed value; cancel keeps the old text.
			text = box.getString();
		}
		// editing is cleared before the canvas returns, so the entry can be chosen again.
		editing = false;
		box = null;
		InputBox.closeTextBox();
	}

	/** The value as shown: stars for a password. */
	public String shownText() {
		return InputBox.shownText(text, constraints);
	}
}
