/*
 * Puts the server's options in a dialog. open makes it Game.dialog, with close as the left command
 * and the choosing command as the right one. update moves the selection with keys 2 and 8,
 * wrapping at both ends. Key 5 runs the right command at once and skips the dialog's own update
 * for that frame.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog listing the options the server offers; choosing one sends it through ChooseOptionAction.
 */
public class OptionMenu extends Dialog {
	public String title = "";
	public String[] options;
	public int selected;

	public static String[] getOptions(OptionMenu menu) {
		return menu.options;
	}

	public static int getSelectedIndex(OptionMenu menu) {
		return menu.selected;
	}

	/** Shows the options as the dialog, the first one selected. */
	public static OptionMenu open(String title, String[] options) {
		OptionMenu menu = new OptionMenu();
		menu.title = title;
		menu.options = options;
		menu.leftCommand = new Button(Strings.closeLabel, MenuPanel.CLOSE);
		menu.rightCommand = new Button(Strings.selectText, new ChooseOptionAction(menu));
		main.Game.dialog = menu;
		return menu;
	}

	public void handleCommand(int command, int param) {
		if (command == MenuPanel.CLOSE) {
			main.Game.closeDialog();
		}
	}

	public void update() {
		if (MenuScreen.pressed(2)) {
			// Adding the length first keeps the remainder non-negative. With 3 options and 0
			// selected, (0 + 3 - 1) % 3 = 2, the last option. An empty options array gives
			// division by zero.
			selected = (selected + options.length - 1) % options.length;
		} else if (MenuScreen.pressed(8)) {
			selected = (selected + 1) % options.length;
		} else if (MenuScreen.pressed(5)) {
			rightCommand.task.run();
			return;
		}
		super.update();
	}

	public void paint(Graphics g) {
		int row = Layout2.lineHeight + 6;
		int w = main.Game.width - 2 * BaseScreen.margin;
		// One row for the title and one per option, plus 8 pixels: 3 options at a 20-pixel row
		// give 88.
		int h = (options.length + 1) * row + 8;
		int top = main.Game.height / 2 - h / 2;
		g.setColor(BaseScreen.panelColors[0]);
		g.fillRect(BaseScreen.margin, top, w, h);
		g.setColor(BaseScreen.borderColors[0]);
		g.drawRect(BaseScreen.margin, top, w, h);
		main.Game.font.drawString(g, title, main.Game.centerX, top + 4, 2);
		int y = top + 4 + row;
		for (int i = 0; i < options.length; i++) {
			if (i == selected) {
				g.setColor(BaseScreen.borderColors[1]);
				g.fillRect(BaseScreen.margin + 2, y, w - 4, row);
			}
			main.Game.font.drawString(g, options[i], main.Game.centerX, y + row / 2 - Layout2.fontHeight / 2, 2);
			y += row;
		}
		super.paint(g);
	}
}
