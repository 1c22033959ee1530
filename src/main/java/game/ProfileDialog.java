/*
 * Draws a centred box with the profile title and the slot number under it. setSlot both records
 * the slot and makes this the active dialog, so it must be called before the dialog can appear.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog showing the profile of a save slot; its left command closes it.
 */
public class ProfileDialog extends Dialog {
	public int slot;

	/** Shows the dialog for the slot. */
	public void setSlot(int slot) {
		this.slot = slot;
		leftCommand = new Button(Strings.closeLabel, MenuPanel.CLOSE);
		main.Game.dialog = this;
	}

	public void handleCommand(int command, int param) {
		if (command == MenuPanel.CLOSE) {
			main.Game.closeDialog();
		}
	}

	public void paint(Graphics g) {
		int row = Layout2.lineHeight + 6;
		int w = main.Game.width - 2 * BaseScreen.margin;
		// Two rows, the title and the slot line, plus 8 pixels of padding. The box is centred by
		// taking half of this height from the screen's middle.
		int h = 2 * row + 8;
		int top = main.Game.height / 2 - h / 2;
		g.setColor(BaseScreen.panelColors[0]);
		g.fillRect(BaseScreen.margin, top, w, h);
		g.setColor(BaseScreen.borderColors[0]);
		g.drawRect(BaseScreen.margin, top, w, h);
		main.Game.font.drawString(g, Strings.profileTitle, main.Game.centerX, top + 4, 2);
		main.Game.font.drawString(g, Strings.slotLabel + slot, main.Game.centerX, top + 4 + row, 2);
		super.paint(g);
	}
}
