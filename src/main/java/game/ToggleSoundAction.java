/*
 * Task that sends NetClient an enable for option 1 when newStatus is 0 and a disable for any other
 * value. It then shows the waiting indicator. Only newStatus is kept.
 */
package game;

import main.Game;

public final class ToggleSoundAction implements Task {

    public ToggleSoundAction(GameController controller, byte newStatus) {
        this.newStatus = newStatus;
    }

    public final void run() {
        if (newStatus == 0) {
            NetClient.getInstance().enable(1);
        } else {
            NetClient.getInstance().disable(1);
        }
        Game.showWaiting();
    }

    private final byte newStatus;
}
