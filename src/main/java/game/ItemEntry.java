package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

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
	private final Command okCommand = new Command(Strings.submitLabel, Command.OK, 1);
	private final Command cancelCommand = new Command(Strings.cancelLabel, Command.BACK, 2);

	public ItemEntry(String label, int constraints) {
		super(label, (Task) null);
		this.constraints = constraints;
		task = new ConditionalRefreshAction(this);
	}

	/** An entry needs the text box unless it is already open for it. */
	public static boolean needsRefresh(ItemEntry entry) {
		return !entry.editing;
	}

	/** Opens the text box with the current value. */
	public void refresh() {
		editing = true;
		box = new TextBox(label, text, maxLength, constraints);
		box.addCommand(okCommand);
		box.addCommand(cancelCommand);
		box.setCommandListener(this);
		Display.getDisplay(main.GameMidlet.instance).setCurrent(box);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			text = box.getString();
		}
		editing = false;
		box = null;
		Display.getDisplay(main.GameMidlet.instance).setCurrent((Displayable) main.Game.canvas);
	}

	/** The value as shown: stars for a password. */
	public String shownText() {
		if ((constraints & TextField.PASSWORD) == 0) {
			return text;
		}
		StringBuffer stars = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			stars.append('*');
		}
		return stars.toString();
	}
}
