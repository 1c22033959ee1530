package game;

/**
 * Task wrapper that passes its stored target to CommandPrompt.execute when run.
 */
public final class CommandPromptAction implements Task {
	
	private CommandPrompt target;

	/**
	 * Keeps the prompt so the confirm button can send it later.
	 */
	public CommandPromptAction(CommandPrompt obj) {
		target = obj;
	}

	@Override
	public final void run() {
		CommandPrompt.execute(target);
	}
	
}
