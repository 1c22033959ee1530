/*
 * Sends a teleport request for the list's selected entry to the stored map id with argument 1,
 * then returns to the game view.
 */
package game;

import main.GameCanvas;

public final class TeleportAction implements Task {

    private final int mapId;

    public TeleportAction(TeleportMenu worldView, int mapId) {
        this.mapId = mapId;
    }

    public final void run() {
        PacketSender.getInstance().requestTeleport(GameCanvas.menuList.getSelected(), mapId, 1);
        GameCanvas.returnToGame();
    }
}
