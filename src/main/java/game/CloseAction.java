/*
 * A task that closes the current screen through the ScreenManager singleton.
 */
package game;

public final class CloseAction implements Task {

	public CloseAction(MenuScreen menu) {
	}

	public final void run() {
		ScreenManager.getInstance().close();
	}
}
