package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * List of buttons drawn in a box over the screen: keys 2 and 8 move, 5 or the right command
 * closes the menu and runs the selected button, the left command closes it.
 */
public class MenuPanel extends Dialog {
	public static final int CLOSE = 120;
	private static MenuPanel instance;
	public Vector items = new Vector();
	public int selected;

	public static MenuPanel getInstance() {
		if (instance == null) {
			instance = new MenuPanel();
		}
		return instance;
	}

	public void show(Vector items, int selected) {
		this.items = items;
		this.selected = selected;
		// These commands carry only the groups CLOSE and CLOSE + 1, which handleCommand maps to
		// close and choose.
		leftCommand = new Button(Strings.closeLabel, CLOSE);
		rightCommand = new Button(Strings.selectText, CLOSE + 1);
		main.Game.menu = this;
	}

	public void close() {
		main.Game.closeMenu();
	}

	/** Closes the menu, then runs the chosen button. */
	public void choose() {
		// The button is read before close and fired after it, so a menu the button opens is not
		// closed at once.
		Button button = (Button) items.elementAt(selected);
		close();
		main.Game.currentScreen.fire(button);
	}

	public void handleCommand(int command, int param) {
		if (command == CLOSE) {
			close();
		} else if (command == CLOSE + 1) {
			choose();
		}
	}

	public void update() {
		if (items.size() > 0) {
			if (MenuScreen.pressed(2)) {
				// Adding size keeps the modulo from going negative: up from the first row goes to
				// the last.
				selected = (selected + items.size() - 1) % items.size();
			} else if (MenuScreen.pressed(8)) {
				selected = (selected + 1) % items.size();
			} else if (MenuScreen.pressed(5)) {
				choose();
				// Skips the soft keys on the tick the menu is chosen from.
				return;
			}
		}
		super.update();
	}

	/** Height of one row. */
	public int rowHeight() {
		return Layout2.lineHeight + 6;
	}

	/** Paints the box and the rows from top, returning the box's top. */
	public int paintRows(Graphics g, int headerRows, boolean[] marks) {
		int w = main.Game.width - 2 * BaseScreen.margin;
		// With 3 items, no header rows and lineHeight 18, rows are 24 high and the box is 3 * 24 +
		// 8 = 80, centred vertically.
		int h = (items.size() + headerRows) * rowHeight() + 8;
		int top = main.Game.height / 2 - h / 2;
		g.setColor(BaseScreen.panelColors[0]);
		g.fillRect(BaseScreen.margin, top, w, h);
		g.setColor(BaseScreen.borderColors[0]);
		g.drawRect(BaseScreen.margin, top, w, h);
		// 4 pixels of padding, then the room of the header rows, before the first item.
		int y = top + 4 + headerRows * rowHeight();
		for (int i = 0; i < items.size(); i++) {
			if (i == selected) {
				g.setColor(BaseScreen.borderColors[1]);
				g.fillRect(BaseScreen.margin + 2, y, w - 4, rowHeight());
			}
			String label = ((Button) items.elementAt(i)).label;
			// marks may be shorter than the items; rows past its end get no star.
			if (marks != null && i < marks.length && marks[i]) {
				label = label + " *";
			}
			main.Game.font.drawString(g, label, main.Game.centerX, y + rowHeight() / 2 - Layout2.fontHeight / 2, 2);
			y += rowHeight();
		}
		return top;
	}

	public void paint(Graphics g) {
		paintBody(g);
		super.paint(g);
	}

	/** The box and rows, painted under the dialog's commands. */
	public void paintBody(Graphics g) {
		paintRows(g, 0, null);
	}
}
