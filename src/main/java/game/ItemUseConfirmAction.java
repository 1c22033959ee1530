/*
 * Sends the confirmed item action to the server and then closes the menu.
 */
package game;

import main.GameCanvas;

public final class ItemUseConfirmAction implements Task {

    private final int mode;
    private final int slot;
    private final ItemStack item;

    public ItemUseConfirmAction(ItemUseAction2 c, int mode, int slot, ItemStack item) {
        this.mode = mode;
        this.slot = slot;
        this.item = item;
    }

    public final void run() {
        // Modes 2 and 3 move the item to the slot, with 1 or 0 as the first argument. Any other
        // mode is sent to useItem, narrowed to a byte.
        if (this.mode == 2) {
            NetClient.getInstance().moveItem(1, this.slot, this.item.itemId);
        } else if (this.mode == 3) {
            NetClient.getInstance().moveItem(0, this.slot, this.item.itemId);
        } else {
            NetClient.getInstance().useItem(this.item.itemId, (byte) this.mode);
        }
        GameCanvas.closeMenu();
    }
}
