/*
 * Sends command 4 with the stored name in every case. When the socket is offline it first shows
 * the offline message and reconnects; otherwise it closes the menu.
 */
package game;

import main.GameCanvas;

public final class LogoutAction implements Task {

    private final String name;

    public LogoutAction(ReconnectMenu c, String name) {
        this.name = name;
    }

    public final void run() {
        if (!SocketClient.getInstance().connected) {
            GameCanvas.showStatus(Strings.offlineMessage);
            GameCanvas.reconnect();
        } else {
            GameCanvas.closeMenu();
        }
        NetClient.getInstance().sendCommand((byte) 4, this.name);
    }

}
