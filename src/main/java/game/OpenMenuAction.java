/*
 * Task that asks for confirmation, with a ConfirmAction wrapping this task; both constructors
 * ignore their argument.
 */
package game;

public final class OpenMenuAction implements Task {
	
	public OpenMenuAction(MenuHandler handler) {
	}

	public OpenMenuAction(ConfirmAction owner) {
	}

	@Override
	public final void run() {
		main.Game.showConfirm(Strings.confirmMessage, new ConfirmAction(this));
	}
}
