/*
 * Requests a status from the server chosen by the profile state, then shows a status line naming
 * that state.
 */
package game;

import main.GameCanvas;

public final class StatusAction implements Task {

    public StatusAction(final Game game) {
    }

    public final void run() {
        String s = Strings.statusPrefix;
        // State 0 requests 11, states 1 to 6 request 9 and state 7 requests 10. Other states send
        // nothing, but the status line is still shown.
        switch (Profiles.getInstance().state) {
            case 0:
                NetClient.getInstance().requestStatus(11);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                NetClient.getInstance().requestStatus(9);
                break;
            case 7:
                NetClient.getInstance().requestStatus(10);
                break;
            default:
                break;
        }
        GameCanvas.showStatus(s + Strings.statusNames[Profiles.getInstance().state] + "...");
    }
}
