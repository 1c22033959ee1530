package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Full screen with a title and a list of buttons: keys 2 and 8 move the selection, 5 chooses, and
 * its back command closes it through the screen manager.
 */
public class MenuScreen extends BaseScreen {
	public String title = "";
	public Vector items = new Vector();
	public int selected;

	public MenuScreen() {
		// Back runs CloseAction; group 0 in handleCommand covers buttons that carry no task.
		secondaryCommand = new Button(Strings.backText, new CloseAction(this));
	}

	public MenuScreen(String title, Vector items) {
		this();
		this.title = title;
		this.items = items;
	}

	/** Shows the screen with these buttons, the first one selected. */
	public void open(String title, Vector items) {
		this.title = title;
		this.items = items;
		// Only open resets the selection; the constructors leave it at its current value.
		selected = 0;
		show();
	}

	/** True once per press of the key (phone digit), which is then consumed. */
	public static boolean pressed(int key) {
		// keyPressed is indexed by the key itself: the digits 2, 5 and 8 are used as they stand.
		if (main.Game.keyPressed[key]) {
			main.Game.keyPressed[key] = false;
			return true;
		}
		return false;
	}

	/** Runs a button: its task, or else its owner's or this screen's command for its group and id. */
	public void choose(Button button) {
		fire(button);
	}

	/** Group 0 closes the screen; other commands belong to subclasses. */
	public void handleCommand(int group, int id) {
		if (group == 0) {
			ScreenManager.getInstance().close();
		}
	}

	/** Moves and chooses with the keys, then handles the soft keys. */
	public void process() {
		if (items.size() > 0) {
			if (pressed(2)) {
				// Wraps both ways; adding size keeps the modulo from going negative.
				selected = (selected + items.size() - 1) % items.size();
			} else if (pressed(8)) {
				selected = (selected + 1) % items.size();
			} else if (pressed(5)) {
				// There is no return after choosing, so the soft keys are still handled on the
				// same tick.
				choose((Button) items.elementAt(selected));
			}
		}
		handleInput();
	}

	public void paint(Graphics g) {
		paintContent(g);
		super.paint(g);
	}

	/** The screen's own content, painted under the soft-key bar. */
	public void paintContent(Graphics g) {
		paintMenu(g, title, items, selected);
	}

	/** Paints the background, the title and the list with the selected row highlighted. */
	public static void paintMenu(Graphics g, String title, Vector items, int selected) {
		g.setColor(BaseScreen.panelColors[1]);
		// The list does not scroll: rows past the screen's height are drawn off screen.
		g.fillRect(0, 0, main.Game.width, main.Game.height);
		g.setColor(BaseScreen.panelColors[0]);
		g.fillRect(0, 0, main.Game.width, BaseScreen.headerHeight);
		main.Game.font.drawString(g, title, main.Game.centerX, BaseScreen.headerHeight / 2 - Layout2.fontHeight / 2, 2);
		// Rows are 6 pixels taller than a line and 4 apart: with lineHeight 18, a new row starts
		// every 28 pixels.
		int rowHeight = Layout2.lineHeight + 6;
		int y = BaseScreen.headerHeight + BaseScreen.margin;
		for (int i = 0; i < items.size(); i++) {
			Button button = (Button) items.elementAt(i);
			if (i == selected) {
				g.setColor(BaseScreen.borderColors[0]);
				g.fillRect(BaseScreen.margin, y, main.Game.width - 2 * BaseScreen.margin, rowHeight);
			}
			g.setColor(BaseScreen.borderColors[1]);
			g.drawRect(BaseScreen.margin, y, main.Game.width - 2 * BaseScreen.margin, rowHeight);
			String text = button.label;
			// An ItemEntry row shows its label, then its shown text after a colon.
			if (button instanceof ItemEntry) {
				text = text + ": " + ((ItemEntry) button).shownText();
			}
			main.Game.font.drawString(g, text, main.Game.centerX, y + rowHeight / 2 - Layout2.fontHeight / 2, 2);
			y += rowHeight + 4;
		}
	}
}
