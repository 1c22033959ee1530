package game;

/** Sends the text of the server's prompt, then closes the prompt. */
public class TextSubmitAction implements Task {

    private final String text;

    public TextSubmitAction(GameController owner, String text) {
        this.text = text;
    }

    public void run() {
        NetClient.getInstance().submitText(text);
        main.Game.closeDialog();
        main.Game.screenManager.setEnabled(true);
        GameController.dialogOpen = false;
    }
}
