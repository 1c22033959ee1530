/*
 * Payment action with three cases. A set item id buys in game and closes the menu. With no URL, an
 * SMS is sent with the option's number and content. Otherwise the option's URL is opened.
 */
package game;

import main.GameMidlet;

public final class ItemActionHandler implements Task {
	
	private final PaymentOption action;

	public ItemActionHandler(MapPanel owner, PaymentOption action) {
		this.action = action;
	}

	@Override
	public final void run() {
		if (action.itemId != -1) {
			RequestService.getInstance().purchase(action.itemId);
			main.Game.closeMenu();
			return;
		}
		if ((action.url == null) || (action.url.equals(""))) {
			GameMidlet.sendSms(action.number, action.content);
			return;
		}
		GameMidlet.openUrl(action.url);
	}
}
