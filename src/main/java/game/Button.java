package game;

import javax.microedition.lcdui.Graphics;

/**
 * A command or menu cell: a label and either a task, or a group handed to onOption of its owner, or a
 * (group, id) pair handed to handleCommand of the layer showing it.
 */
public class Button {

	public String label;
	public Task task;
	/**
	 * Stays 0 unless a constructor sets it.
	 */
	public int group;
	public int id;
	/**
	 * Set only by the four-argument constructor; null otherwise.
	 */
	public Layout2 owner;

	public Button(String label, Task task) {
		this.label = label;
		this.task = task;
	}

	public Button(String label, int group) {
		this.label = label;
		this.group = group;
	}

	public Button(String label, int group, int id) {
		this.label = label;
		this.group = group;
		this.id = id;
	}

	public Button(String label, int group, Layout2 owner) {
		this.label = label;
		this.group = group;
		this.owner = owner;
	}

	/** Draws the cell at (x, y); the one call for cell drawing, reaching paint and render. */
	public void paintIcon(Graphics g, int x, int y) {
		paint(g, x, y);
	}

	public void paint(Graphics g, int x, int y) {
		render(g, x, y);
	}

	/** A plain button's cell shows its label. */
	public void render(Graphics g, int x, int y) {
		if (label != null) {
			// Centred across the cell and lifted half a small-font line from its middle.
			main.Game.smallFont.drawString(g, label, x + Layout.cellSize / 2, y + Layout.cellSize / 2 - Layout2.smallFontHeight / 2, 2);
		}
	}

	/** Fills the info lines for the focused cell; the one call, reaching onSelect, activate and showInfo. */
	public void run() {
		onSelect();
	}

	public void onSelect() {
		activate();
	}

	public void activate() {
		showInfo();
	}

	/** A plain button writes its label as its info line. */
	public void showInfo() {
		// Without a label the info lines are left as they were.
		if (label != null) {
			Layout.clearLines();
			Layout.addLine(label);
		}
	}
}
