/*
 * Task that clears the busy state and world flag, returns the home screen to its default tab, and
 * resets the item menu and world map.
 */
package game;

public final class ResetGameAction implements Task {

	public ResetGameAction(ResetMenu menu) {
	}

	@Override
	public final void run() {
		main.Game.busy = false;
		main.Game.busyData = null;
		WorldState.active = false;
		HomeScreen.getInstance().currentTab = HomeScreen.getInstance().defaultTab;
		ItemMenu.getInstance().reset();
		WorldMap.getInstance().reset();
	}
}
