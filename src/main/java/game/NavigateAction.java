/*
 * Menu entry action that branches on the object kind. Kind 100 asks to confirm an item use. Kind
 * 26 selects the item and closes the menus. Other kinds with an action, except 17 and 18, ask to
 * confirm that option. Everything else shows the item.
 */
package game;

public final class NavigateAction implements Task {
	private SpriteBase sprite;
	private short id;
	private int action;
	private String label;
	private int kind;
	private int key;
	private ItemMenu game;

	public NavigateAction(ItemMenu game, SpriteBase s,
			short objId, int objType, String text, int action, int key) {
		this.game = game;
		sprite = s;
		id = objId;
		kind = objType;
		label = text;
		this.action = action;
		this.key = key;
	}

	@Override
	public final void run() {
		if (kind == 100) {
			main.Game.showConfirm(Strings.useItemMessage, new ItemUseAction(game, id));
			return;
		}
		if (kind == 26) {
			main.Game.closeMenu();
			ItemMenu.getInstance().selectItem(id);
			Layout.getInstance().close();
			return;
		}
		SpriteBase item = sprite;
		// A sprite id of -1 means no sprite was given, so the item is looked up by id. It is used
		// only in the final show branch.
		if (sprite.spriteId == -1) {
			item = Encode.getItem(id);
		}
		if ((action != -1) && (kind != 17) && (kind != 18)) {
			main.Game.showConfirm(label, new ItemOptionAction(game, action, kind, key));
			return;
		}
		ItemMenu.showItem(item);
	}
}
