/*
 * A task that builds a two-item popup and shows it with index 0: first the stored button, then a
 * confirm button whose OpenMenuAction refers back to this task.
 */
package game;

import java.util.Vector;

public final class ConfirmAction implements Task {

	private final Button item;

	/** From OpenMenuAction's confirm: the popup offers the exit. */
	public ConfirmAction(OpenMenuAction owner) {
		this(null, new Button(Strings.exitText, new ExitAction(owner)));
	}

	public ConfirmAction(Game game, Button item) {
		this.item = item;
	}

	/**
	 * A new Vector is built on each run, so repeated runs do not add duplicate items.
	 */
	public final void run() {
		Vector items = new Vector();
		items.addElement(item);
		items.addElement(new Button(Strings.confirmLabel,
				new OpenMenuAction(this)));
		MenuPopup.getInstance().show(items, 0);
	}
}
