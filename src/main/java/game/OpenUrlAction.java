/*
 * Task that opens a fixed URL; the form argument is ignored.
 */
package game;

import main.GameMidlet;

public final class OpenUrlAction implements Task {
	
	private final String url;

	public OpenUrlAction(Form form, String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		GameMidlet.openUrl(url);
	}
}
