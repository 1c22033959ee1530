/*
 * A task that, when run, resets the teleport menu, asks the server to buy the target sprite's item
 * id, then shows the game menu.
 */
package game;

import main.Game;

public final class BuyAction implements Task {
    private final ObjectSprite target;

    public BuyAction(ShopScreen screen, ObjectSprite target) {
        this.target = target;
    }

    public final void run() {
        TeleportMenu.reset();
        PacketSender.getInstance().requestBuyItem(this.target.itemId);
        Game.showMenu();
    }
}
