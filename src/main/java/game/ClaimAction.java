package game;

import main.Game;

public final class ClaimAction implements Task {

	public ClaimAction(CardRegistry cr, Monster mob) {
		r = cr;
		m = mob;
	}

	public final void run() {
		boolean claimed = false;
		// Claims using only the first item whose card is in state 6; otherwise opens the stock and
		// shows a message.
		for (int i = 0; i < CardRegistry.items.size(); i++) {
			ItemInfo2 ii;
			CardData item = CardRegistry.getCard((ii = ((ItemInfo2) CardRegistry.items.elementAt(i))).id);
			if (item.state == 6) {
				ItemRequests.getInstance().claimItem(CardRegistry.selectedId, m.id, ii.id);
				claimed = true;
				r.hideForm(CardRegistry.FORM_MONSTER, -1);
				break;
			}
		}
		
		if (!claimed) {
			CardRegistry.getInstance().showForm(CardRegistry.FORM_STOCK, -1);
			Game.showMessage(Strings.noClaimItemText);
		}
	}

	private CardRegistry r;
	private final Monster m;
}
