/*
 * A task that sends status 0 to the server, then closes the screen.
 */
package game;

public final class ExitAction implements Task {

	public ExitAction(OpenMenuAction list) {
	}

	public final void run() {
		NetClient.getInstance().sendStatus(0);
		main.Game.closeScreen();
	}
}
