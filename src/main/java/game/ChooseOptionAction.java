/*
 * Action that sends the option at the menu's selected index, then closes the dialog.
 */
package game;

public final class ChooseOptionAction implements Task {
	
	private OptionMenu menu;

	public ChooseOptionAction(OptionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		RequestService.getInstance().selectOption(OptionMenu.getOptions(menu)[OptionMenu.getSelectedIndex(menu)]);
		main.Game.closeDialog();
	}
}
