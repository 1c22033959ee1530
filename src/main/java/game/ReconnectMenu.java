package game;

import java.util.Vector;

/** Menu that rejoins the game as the signed-in user (reconnecting first when offline); it has no close, so that the way back stays. */
public class ReconnectMenu {

    public void show() {
        String name = LocalAccount.getInstance().session.name;
        Vector buttons = new Vector();
        // The only button carries the session's name as its label and hands that name to
        // LogoutAction.
        buttons.addElement(new Button(name, new LogoutAction(this, name)));
        main.Game.showMenu(Strings.offlineMessage, buttons);
        main.Game.menu.secondaryCommand = null;
    }
}
