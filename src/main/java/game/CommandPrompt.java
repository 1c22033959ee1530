/*
 * Builds a confirm/cancel dialog whose confirm cell gets a task made from a prompt holding an
 * opcode and int value; execute closes the dialog, then writes that opcode and the value as one
 * flushed packet.
 */
package game;

import java.util.Vector;

/**
 * Confirm prompt for one server command; confirming sends the command's opcode with its value.
 */
public class CommandPrompt {
	public byte opcode;
	public int value;

	public static void show(String message, byte opcode, int value) {
		CommandPrompt prompt = new CommandPrompt();
		prompt.opcode = opcode;
		prompt.value = value;
		Vector items = new Vector();
		items.addElement(new Button(Strings.confirmLabel, new CommandPromptAction(prompt)));
		// The cancel cell is built with no task attached.
		items.addElement(new Button(Strings.cancelLabel, null));
		main.Game.showDialog(message, items);
	}

	public static void execute(CommandPrompt prompt) {
		main.Game.closeDialog();
		PacketSender writer = PacketSender.getInstance();
		writer.open(prompt.opcode);
		writer.writeInt(prompt.value);
		writer.flush();
	}
}
