package game;

/** Grid cell for a scroll entry of the main menu; the same cell as ScrollMenuItem. */
public class EntryMenuItem extends ScrollMenuItem {
	public EntryMenuItem(GridMenu owner, String label, int group, int id, ScrollText entry) { super(owner, label, group, id, entry); }
}
