/*
 * Task that asks SoundManager to select the given slot with mode 1, then shows the waiting
 * indicator.
 */
package game;

import main.Game;

public final class SelectSlotAction implements Task {

    public SelectSlotAction(SlotMenu game, int slot) {
        this.slot = slot;
    }

    public final void run() {
        SoundManager.getInstance().selectSlot(1, slot);
        Game.showWaiting();                
    }

    private final int slot;
}
