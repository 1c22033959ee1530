package game;

/** An item's definition as SpriteStore.findItem gives it: its category (10, 20, 40, 50 equipment). */
public class ItemDef {
	/**
	 * Zero until set; no range is checked here.
	 */
	public byte category;
}
