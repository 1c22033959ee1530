/*
 * If Game.validateFields accepts the input boxes, submits the first two texts, closes the menu and
 * clears the form. Otherwise nothing happens and the form stays up.
 */
package game;

import main.GameCanvas;

public final class TradeConfirmAction implements Task {

    private final InputBox[] members;
    
    public TradeConfirmAction(final Game game, final InputBox[] members) {
        this.members = members;
    }

    public final void run() {
        if (Game.validateFields(this.members)) {
            NetClient.getInstance().submitForm(this.members[0].text, this.members[1].text);
            GameCanvas.closeMenu();
            InputForm.reset();
            GameCanvas.activeForm = null;
        }
    }
}
