package game;

/**
 * History menu entry: holds the history rows and opens them in a HistoryPanel.
 */
public class HistoryMenuEntry implements Task {
	private final short[] icons;
	private final String[] texts;

	public HistoryMenuEntry(short[] icons, String[] texts) {
		this.icons = icons;
		this.texts = texts;
	}

	public void run() {
		// Each run makes a new panel over the rows held here.
		main.Game.dialog = new HistoryPanel(this, icons, texts);
	}
}
