package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** Opens the phone's text box on the server prompt's text; its OK sends the typed text and closes the prompt. */
public class TextSubmitAction implements Task, CommandListener {

    private final String text;
    private TextBox box;
    private final Command okCommand = new Command(Strings.submitLabel, Command.OK, 1);

    public TextSubmitAction(GameController owner, String text) {
        this.text = text;
    }

    public void run() {
        box = new TextBox(Strings.submitLabel, text, 100, TextField.ANY);
        box.addCommand(okCommand);
        box.addCommand(new Command(Strings.cancelLabel, Command.BACK, 2));
        box.setCommandListener(this);
        Display.getDisplay(main.GameMidlet.instance).setCurrent(box);
    }

    public void commandAction(Command c, Displayable d) {
        Display.getDisplay(main.GameMidlet.instance).setCurrent((Displayable) main.Game.canvas);
        if (c != okCommand) {
            return;
        }
        NetClient.getInstance().submitText(box.getString());
        main.Game.closeDialog();
        main.Game.screenManager.setEnabled(true);
        GameController.dialogOpen = false;
    }
}
