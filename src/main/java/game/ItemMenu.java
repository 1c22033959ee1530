package game;

import java.util.Vector;

/** The item menu: the entries the server gave, listed in the tabbed panel, each running its NavigateAction. */
public final class ItemMenu {
	/** Request: the id (short) of the item chosen from the menu. */
	public static final byte SELECT_ITEM = -61;

	public static ItemMenu instance;
	public Vector entries = new Vector();
	public short selectedId = -1;

	public static ItemMenu getInstance() {
		if (instance == null) {
			instance = new ItemMenu();
		}
		return instance;
	}

	/** Adds an entry: an item id, its kind (100 use, 26 choose), label, option action (-1 none) and key. */
	public void addEntry(short id, int kind, String label, int action, int key) {
		// Entries are only appended until reset, so adding the same id twice lists it twice.
		entries.addElement(new Button(label, new NavigateAction(this, Encode.getItem(id), id, kind, label, action, key)));
	}

	/** Lists the entries in the panel under a title. */
	public void open(String title) {
		Layout layout = Layout.getInstance();
		layout.setTabs(new String[] { title }, new Vector[] { entries }, null);
		layout.onEnter();
	}

	/** Writes an item's name and description as the panel's info lines. */
	public static void showItem(SpriteBase item) {
		main.Game.selectItem(item);
		Layout.clearInfo();
		Layout.addInfo(Encode.getName(item));
		Layout.addInfo(Strings.descriptionLabel + Encode.getDescription(item));
	}

	/** Tells the server the chosen item, then reloads the player's character, which may wear it. */
	public void selectItem(short id) {
		selectedId = id;
		PacketSender writer = PacketSender.getInstance();
		// Fields follow the request id in this order; the character reload runs only after the
		// request is flushed.
		writer.open(SELECT_ITEM);
		writer.writeShort(id);
		writer.flush();
		new ReloadCharacterAction(this, main.GameMidlet.player).run();
	}

	public void reset() {
		// A new Vector rather than a cleared one, so a panel tab still holding the old vector
		// keeps its buttons.
		entries = new Vector();
		selectedId = -1;
	}
}
