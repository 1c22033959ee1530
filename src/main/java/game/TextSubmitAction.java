package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** Opens the phone's text box on the server prompt's text; its OK sends the typed text and closes the prompt. */
public class TextSubmitAction implements Task, CommandListener {

    private final String text;
    private TextBox box;

    public TextSubmitAction(GameController owner, String text) {
        this.text = text;
    }

    public void run() {
        // At most 100 characters of any kind. This object receives the box's commands.
        box = InputBox.openTextBox(Strings.submitLabel, text, 100, TextField.ANY, this);
    }

    public void commandAction(Command c, Displayable d) {
        // The text box closes on every command, but only OK goes on to send.
        InputBox.closeTextBox();
        if (c.getCommandType() != Command.OK) {
            // On any other command the server prompt stays open and the screen stays disabled.
            return;
        }
        // box was set by run, which opened the box whose commands arrive here.
        NetClient.getInstance().submitText(box.getString());
        main.Game.closeDialog();
        main.Game.screenManager.setEnabled(true);
        GameController.dialogOpen = false;
    }
}
