/*
 * For items owned by the player, shows a confirmation prompt chosen by mode. It passes the mode,
 * slot and item on to ItemUseConfirmAction.
 */
package game;

import main.GameCanvas;
import main.GameMidlet;

public final class ItemUseAction2 implements Task {

    private final ItemStack item;
    private final int ownerId;
    private final int mode;
    private final int slot;

    public ItemUseAction2(Game game, ItemStack item, int ownerId, int mode, int slot) {
        this.item = item;
        this.ownerId = ownerId;
        this.mode = mode;
        this.slot = slot;
    }

    public final void run() {
        SpriteBase record = Encode.getItem(this.item.itemId);
        if (this.ownerId == GameMidlet.player.id) {
            // If Encode.isConsumable holds for the item's layer and the mode is 0, no prompt is
            // shown.
            if (Encode.isConsumable(record.layer) && this.mode == 0) {
            } else {
                GameCanvas.showConfirm(Strings.itemActionPrompts[this.mode], new ItemUseConfirmAction(this, this.mode, this.slot, this.item));
            }
        }
    }
}
