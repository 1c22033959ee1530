/*
 * Draws a centred box near the bottom of the screen with an optional title, wrapped text and a
 * vertical list of option buttons, and turns key and pointer input into fired buttons. The
 * constructor fills lines and options. boxHeight, top and optionTop derive the layout from them,
 * so paint and the pointer hit test in update share one geometry. leftCommand and rightCommand
 * choose the soft-key buttons, falling back from explicit buttons to the inherited ones, then to
 * the selected option or the close button.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Box over the screen with wrapped text and a list of option buttons; the base of the game's
 * dialogs and menus (keys 2/8 move, 5 or the right soft key chooses, the left soft key closes).
 */
public class Dialog extends Layout2 {

	/** Height of the soft-key bar under a dialog's frame. */
	public static int footerHeight = 22;

	public String title;
	public String[] lines = new String[0];
	public Vector options = new Vector();
	public int selected;
	public Button leftCommand;
	public Button rightCommand;
	public Button selectedCommand;
	public Button closeButton;

	public Dialog() {
	}

	public Dialog(String title, String text, Vector options) {
		this.title = title;
		if (text != null) {
			// Wraps to the screen width minus 40, which is narrower than boxWidth, so text keeps a
			// margin inside the frame.
			lines = main.Game.font.wrap(text, main.Game.width - 40);
		}
		if (options != null) {
			this.options = options;
		}
		// Gives an option-less dialog a way to be dismissed; with any options closeButton stays
		// null.
		if (this.options.size() == 0) {
			closeButton = new Button(Strings.closeLabel, null);
		}
	}

	/** Index of the chosen option. */
	public int getSelected() {
		return selected;
	}

	public void show() {
		main.Game.dialog = this;
	}

	public Button leftCommand() {
		if (leftCommand != null) {
			return leftCommand;
		}
		if (secondaryCommand != null) {
			return secondaryCommand;
		}
		// closeButton is set only when this constructor got no options, so with one or more
		// options this returns null.
		return options.size() > 1 ? null : closeButton;
	}

	public Button rightCommand() {
		if (rightCommand != null) {
			return rightCommand;
		}
		if (primaryCommand != null) {
			return primaryCommand;
		}
		if (options.size() > 0) {
			// The highlighted option doubles as the right soft key.
			return (Button) options.elementAt(selected);
		}
		return closeButton;
	}

	public void fire(Button command) {
		// Only a close button without its own task closes directly; one with a task falls through
		// to the superclass.
		if (command != null && command == closeButton && command.task == null) {
			main.Game.closeDialog();
			return;
		}
		// a cancel without a task (the shop's, the map list's, the payments') closes its menu or dialog
		if (command != null && command.task == null && Strings.cancelLabel.equals(command.label)) {
			if (this == main.Game.menu) {
				main.Game.closeMenu();
			} else {
				main.Game.closeDialog();
			}
			return;
		}
		super.fire(command);
	}

	public void update() {
		if (options.size() > 0) {
			if (main.Game.isKeyPressed(2)) {
				// Adding size minus one before the modulo wraps upward: with 3 options, selected 0
				// becomes (0 + 2) % 3 = 2.
				selected = (selected + options.size() - 1) % options.size();
			} else if (main.Game.isKeyPressed(8)) {
				selected = (selected + 1) % options.size();
			} else if (main.Game.isKeyPressed(5)) {
				// Clears the press so the fired option does not see the same key again.
				main.Game.keyPressed[5] = false;
				fire((Button) options.elementAt(selected));
				return;
			}
			if (main.Game.pointerReleased) {
				for (int i = 0; i < options.size(); i++) {
					if (main.Game.pointerInRect(left(), optionTop() + i * Layout2.lineHeight, boxWidth(), Layout2.lineHeight)) {
						main.Game.pointerReleased = false;
						selected = i;
						fire((Button) options.elementAt(i));
						return;
					}
				}
			}
		}
		super.update();
	}

	public int boxWidth() {
		return main.Game.width - 20;
	}

	public int boxHeight() {
		// Example: 2 text lines and 3 options give 5 line heights plus 2 paddings, plus the title
		// height when titled.
		int h = (lines.length + options.size()) * Layout2.lineHeight + 2 * Layout2.padding;
		if (title != null) {
			h += Theme.titleHeight;
		}
		return h;
	}

	public int left() {
		return (main.Game.width - boxWidth()) / 2;
	}

	public int top() {
		// The box's bottom sits 5 pixels above the soft-key bar.
		return main.Game.height - footerHeight - boxHeight() - 5;
	}

	private int optionTop() {
		return top() + (title != null ? Theme.titleHeight : 0) + Layout2.padding + lines.length * Layout2.lineHeight;
	}

	/** The frame, title, text lines and options, then the soft-key bar. */
	public void paint(Graphics g) {
		main.Game.paintBackground(g);
		// An empty dialog paints only the background and the soft keys.
		if (lines.length > 0 || options.size() > 0 || title != null) {
			int y = top();
			main.Game.ui.drawFrame(g, left(), y, boxWidth(), boxHeight(), 0);
			if (title != null) {
				main.Game.font.drawString(g, title, main.Game.centerX, y + Theme.titleHeight / 2 - Layout2.fontHeight / 2, 2);
				y += Theme.titleHeight;
			}
			y += Layout2.padding;
			for (int i = 0; i < lines.length; i++) {
				main.Game.font.drawString(g, lines[i], main.Game.centerX, y, 2);
				y += Layout2.lineHeight;
			}
			for (int i = 0; i < options.size(); i++) {
				if (i == selected) {
					main.Game.ui.drawBox(g, left() + 4, y - 1, boxWidth() - 8, Layout2.lineHeight, 4);
				}
				main.Game.font.drawString(g, ((Button) options.elementAt(i)).label, main.Game.centerX, y, 2);
				y += Layout2.lineHeight;
			}
		}
		super.paint(g);
	}
}
