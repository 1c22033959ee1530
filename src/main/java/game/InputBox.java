package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Text field drawn on the canvas; while active, key 5 opens the phone's text box to type into it,
 * and changed is true for the tick after its text changes.
 */
public class InputBox implements CommandListener {
	public int x;
	public int y;
	public int width = 100;
	public int height = Layout2.lineHeight + 6;
	public String text = "";
	public boolean bordered = true;
	public boolean changed;
	public boolean active;
	public int constraints = TextField.ANY;
	public int maxLength = 100;
	/** Caret position in text, and the pixel offset of the text scrolled out on the left. */
	public int caret;
	public int scroll;
	private boolean pendingChange;
	private int ticks;
	private TextBox box;
	/** Command that deletes the last character, offered while there is text. */
	private final Button clearCommand = new Button(Strings.clearLabel, new ClearTask(this));

	public void setText(String text) {
		this.text = text;
		// The caret moves to the end of the new text, and changed becomes true on the next update.
		scrollTo(text.length());
		pendingChange = true;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** Puts the caret at pos and scrolls so that it is inside the box. */
	public void scrollTo(int pos) {
		// A pos past the end of the text is clamped to its end.
		caret = pos < text.length() ? pos : text.length();
		// Measured on the shown text, so password stars decide where the caret sits.
		int caretX = main.Game.font.stringWidth(shownText().substring(0, caret));
		// The text keeps a 4-pixel inset on each side; e.g. width 100 and caretX 120 with scroll 0
		// give scroll 28.
		if (caretX - scroll > width - 8) {
			scroll = caretX - (width - 8);
		} else if (caretX < scroll) {
			scroll = caretX;
		}
	}

	public Button getSelectedCommand() {
		return text.length() > 0 ? clearCommand : null;
	}

	public void update() {
		// changed is true for exactly one update after a set.
		changed = pendingChange;
		pendingChange = false;
		ticks++;
		// A box opens only when none is open, and key 5 is cleared so one press opens one box.
		if (active && box == null && main.Game.keyPressed[5]) {
			main.Game.keyPressed[5] = false;
			box = openTextBox("", text, maxLength, constraints, this);
		}
	}

	public void commandAction(Command c, Displayable d) {
		// Only OK takes the typed text; cancel keeps the old text.
		if (c.getCommandType() == Command.OK) {
			setText(box.getString());
		}
		// box is cleared so that key 5 can open a new text box.
		box = null;
		closeTextBox();
	}

	/**
	 * Shows the phone's text box on text with an OK (type Command.OK) and a cancel command, both
	 * reaching listener.
	 */
	public static TextBox openTextBox(String title, String text, int maxLength, int constraints, CommandListener listener) {
		TextBox box = new TextBox(title, text, maxLength, constraints);
		box.addCommand(new Command(Strings.submitLabel, Command.OK, 1));
		box.addCommand(new Command(Strings.cancelLabel, Command.BACK, 2));
		box.setCommandListener(listener);
		// The text box replaces the canvas on the display until closeTextBox.
		Display.getDisplay(main.GameMidlet.instance).setCurrent(box);
		return box;
	}

	/** Brings the game's canvas back after the text box. */
	public static void closeTextBox() {
		Display.getDisplay(main.GameMidlet.instance).setCurrent(main.Game.canvas);
	}

	public String shownText() {
		return shownText(text, constraints);
	}

	/** The text as shown: stars for a password. */
	public static String shownText(String text, int constraints) {
		// With the PASSWORD bit set, every character shows as one star.
		if ((constraints & TextField.PASSWORD) == 0) {
			return text;
		}
		StringBuffer stars = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			stars.append('*');
		}
		return stars.toString();
	}

	public void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, width, height);
		if (bordered) {
			g.setColor(active ? BaseScreen.borderColors[0] : BaseScreen.borderColors[1]);
			g.drawRect(x, y, width, height);
		}
		// The clip is saved and restored so the box's clipping does not carry into later painting.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// Text is clipped 2 pixels inside each side, so scrolled text stays within the box.
		g.clipRect(x + 2, y, width - 4, height);
		int textY = y + height / 2 - Layout2.fontHeight / 2;
		main.Game.font.drawString(g, shownText(), x + 4 - scroll, textY, 0);
		// A blinking caret while active.
		if (active && ticks / 5 % 2 == 0) {
			// The caret is 5 ticks on and 5 off; e.g. ticks 7 hides it.
			int caretX = x + 4 - scroll + main.Game.font.stringWidth(shownText().substring(0, caret));
			g.setColor(0);
			g.drawLine(caretX, y + 3, caretX, y + height - 3);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}

	/** Deletes the last character of the box. */
	public static final class ClearTask implements Task {
		private final InputBox box;

		public ClearTask(InputBox box) {
			this.box = box;
		}

		public void run() {
			// Empty text is left as it is.
			if (box.text.length() > 0) {
				box.setText(box.text.substring(0, box.text.length() - 1));
			}
		}
	}
}
