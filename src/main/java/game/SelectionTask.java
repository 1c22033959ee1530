package game;

/**
 * Task of a list cell: makes its cell the selected one, so the cell shows its details.
 */
public class SelectionTask implements Task {
	public final int index;

	public SelectionTask(int index) {
		this.index = index;
	}

	public void run() {
		// Layout.selection is shared, so the task run last sets the selection.
		Layout.selection = index;
	}
}
