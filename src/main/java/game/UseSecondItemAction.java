/*
 * Task that applies item 121 from the registry's items to the monster. If no entry has that id, it
 * shows a message and opens the stock form.
 */
package game;

import main.Game;

public final class UseSecondItemAction implements Task {

    public UseSecondItemAction(CardRegistry cardRegistry, Monster m) {
        r = cardRegistry;
        mob = m;
    }

    public final void run() {
        boolean found = false;
        for (int i = 0; i < CardRegistry.items.size(); i++) {
            ItemInfo2 ii;
            // The id is checked before the card is looked up, and only the first match is applied.
            if ((ii = ((ItemInfo2) CardRegistry.items.elementAt(i))).id == 121) {
                CardRegistry.applyItem(r, CardRegistry.getCard(ii.id), ii.id, mob);
                found = true;
                break;
            }
        }
        if (!found) {
            Game.showMessage(Strings.noSecondItemText);
            CardRegistry.getInstance().showForm(CardRegistry.FORM_STOCK, -1);
        }
    }
    
    private CardRegistry r;
    private final Monster mob;
}
