package game;

import main.GameMidlet;

/**
 * Resets to screen state 8: drops the connection, player data, pending screen, music and renderer
 * cache, then shows the start screen.
 */
public final class SignOutAction implements Task {

	public SignOutAction(GameController controller) {
	}

	public final void run() {
		// The state is set first. The start screen is shown last, after every cache and the screen
		// are cleared.
		GameMidlet.screenState = 8;
		Dispatcher.getInstance().current = null;
		SocketClient.getInstance().disconnect();
		LocalAccount.getInstance().reset();
		main.Game.pendingScreen = null;
		MusicPlayer.instance.stop();
		Renderer.clear();
		main.Game.clearScreen();
		StartScreen.getInstance().show();
	}
}
