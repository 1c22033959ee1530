package game;

public final class ChooseOptionAction implements Task {
	
	private OptionMenu options;

	public ChooseOptionAction(OptionMenu menu) {
		options = menu;
	}

	@Override
	public final void run() {
		// Sends the option at the current selection index, then closes the dialog.
		RequestService.getInstance().selectOption(OptionMenu.getOptions(options)[OptionMenu.getSelectedIndex(options)]);
		main.Game.closeDialog();
	}
}
