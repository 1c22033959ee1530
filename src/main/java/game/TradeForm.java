/*
 * A dialog with two labelled input boxes, of which exactly one is active at any time. update
 * forwards to a nested canvas dialog while one is open; otherwise it switches the active box on
 * key 2 or 8 and then updates both boxes. paint draws the frame, then each label and box stacked
 * downward, then any nested dialog on top.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * A menu of two labelled text boxes (the canvas's activeForm): 2 and 8 move between them, 5 types
 * into the active one; a message shown meanwhile is drawn and answered over it.
 */
public class TradeForm extends Dialog {
	/**
	 * The active field indexes into boxes, and the boxes' setActive state must match it.
	 */
	public final InputBox[] boxes = { new InputBox(), new InputBox() };
	public final String[] labels;
	private int active;

	public TradeForm(String title, String first, String second) {
		super(title, null, null);
		// The close button is cleared after the super constructor, so this dialog has none.
		closeButton = null;
		labels = new String[] { first, second };
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].width = boxWidth() - 2 * Layout2.margin;
		}
		boxes[0].setActive(true);
	}

	public int boxHeight() {
		// Each box adds one label line, its own height and padding. boxes[0].height is counted for
		// both boxes, so this assumes the two boxes are the same height.
		return super.boxHeight() + 2 * (Layout2.lineHeight + boxes[0].height + Layout2.padding);
	}

	public void update() {
		// Returning early freezes both boxes and the dialog's own update while another dialog is
		// up.
		if (main.Game.dialog != null) {
			main.Game.dialog.update();
			return;
		}
		if (main.Game.isKeyPressed(2) || main.Game.isKeyPressed(8)) {
			boxes[active].setActive(false);
			// With two boxes, 1 - active maps 0 to 1 and 1 to 0, so both keys toggle.
			active = 1 - active;
			boxes[active].setActive(true);
		}
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].update();
		}
		super.update();
	}

	public void paint(Graphics g) {
		super.paint(g);
		int y = top() + Theme.titleHeight + Layout2.padding;
		for (int i = 0; i < boxes.length; i++) {
			main.Game.smallFont.drawString(g, labels[i], left() + Layout2.margin, y, 0);
			y += Layout2.lineHeight;
			// Box positions are recomputed on every paint, so the boxes follow left() and top().
			boxes[i].x = left() + Layout2.margin;
			boxes[i].y = y;
			boxes[i].paint(g);
			y += boxes[i].height + Layout2.padding;
		}
		if (main.Game.dialog != null) {
			main.Game.dialog.draw(g);
		}
	}
}
