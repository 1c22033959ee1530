package game;

import java.util.Vector;

import unnamed.Unit;

/** The player's item stacks listed in the tabbed panel, each asking through FilteredSelectAction to use or drop it, and a tab of the player's stats. */
public final class ItemListScreen {
	public static ItemListScreen instance;

	public static ItemListScreen getInstance() {
		if (instance == null) {
			instance = new ItemListScreen();
		}
		return instance;
	}

	/** Lists the stacks anew: only those FilteredSelectAction keeps (known, not category 30 or 40). */
	public void reload() {
		Unit player = main.GameMidlet.player;
		Vector buttons = new Vector();
		// One select action serves every button, and it is built on the player's whole item list,
		// skipped stacks included.
		FilteredSelectAction select = new FilteredSelectAction((Game) main.Game.get(), player.items, 1, player.id);
		for (int i = 0; i < player.items.size(); i++) {
			ItemStack stack = (ItemStack) player.items.elementAt(i);
			ItemDef def = Encode.findItem(stack.itemId);
			// Stacks unknown to Encode or of category 30 or 40 get no button, so button positions
			// need not match stack positions.
			if (def == null || def.category == 30 || def.category == 40) {
				continue;
			}
			SpriteBase item = Encode.getItem(stack.itemId);
			// The index is the count of buttons so far, not i, so skipped stacks leave no gaps.
			buttons.addElement(new ItemBoxPanel((Game) main.Game.get(), Encode.getName(item), select, item, (byte) buttons.size()));
		}
		Layout layout = Layout.getInstance();
		Vector stats = new Vector();
		stats.addElement(new CharacterStatsPanel((Game) main.Game.get(), null, null, main.GameMidlet.bonusStats));
		layout.setTabs(new String[] { Strings.storageText, Strings.statsText }, new Vector[] { buttons, stats }, null);
		layout.onEnter();
	}
}
