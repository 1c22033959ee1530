package game;

/** Closes the server's prompt without answering. */
public class CancelAction implements Task {

    /**
     * The owner argument is not kept.
     */
    public CancelAction(GameController owner) {
    }

    public void run() {
        main.Game.closeDialog();
        main.Game.screenManager.setEnabled(true);
        GameController.dialogOpen = false;
    }
}
