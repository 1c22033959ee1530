package game;

import java.util.Vector;

/**
 * A stock entry (a card or item id and how many: amount as the server sends it, count and value set
 * from it by CardRegistry.refresh) with its catalogue fields: label/name, icon ids, levels and prices.
 */
public class ItemInfo2 {
	public short id;
	public int amount;
	public int count;
	public int value;
	public short iconId;
	public short iconIndex;
	public int icon;
	public String label;
	public String name;
	public short[] levels;
	public int[] prices;

	/** The entry of a list with the given id, or null. */
	public static ItemInfo2 findItem(Vector list, short id) {
		// The first entry with the id wins, so a later duplicate id is never returned.
		for (int i = 0; i < list.size(); i++) {
			ItemInfo2 item = (ItemInfo2) list.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}
}
