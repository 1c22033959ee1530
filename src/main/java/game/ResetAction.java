/*
 * Task that calls SlotMenu.reset; it does not keep the passed menu.
 */
package game;

public final class ResetAction implements Task {

    public ResetAction(SlotMenu game) {
    }

    public final void run() {
        SlotMenu.reset();
    }
}
