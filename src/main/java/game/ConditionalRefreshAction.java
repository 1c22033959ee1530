/*
 * Task that refreshes an item entry only when that entry reports it needs a refresh.
 */
package game;

public final class ConditionalRefreshAction implements Task {

	private ItemEntry entry;

	public ConditionalRefreshAction(ItemEntry entry) {
		this.entry = entry;
	}

	@Override
	public final void run() {
		if (ItemEntry.needsRefresh(entry)) {
			entry.refresh();
		}
	}
	
}
