/*
 * Task that applies item 120 from the registry's items to the monster. If no entry has that id, it
 * shows a message and opens the stock form.
 */
package game;

import main.Game;

public final class UseFirstItemAction implements Task {

    public UseFirstItemAction(CardRegistry cardRegistry, Monster m) {
        r = cardRegistry;
        mob = m;
    }

    public final void run() {
        boolean found = false;

        for (int i = 0; i < CardRegistry.items.size(); i++) {
            ItemInfo2 ii;
            CardData item = CardRegistry.getCard((ii = ((ItemInfo2) CardRegistry.items.elementAt(i))).id);
            // Only the first entry with id 120 is applied; the loop stops there.
            if (ii.id == 120) {
                CardRegistry.applyItem(r, item, ii.id, mob);
                found = true;
                break;
            }
        }
        if (!found) {
            Game.showMessage(Strings.noFirstItemText);
            CardRegistry.getInstance().showForm(CardRegistry.FORM_STOCK, -1);
        }

    }
    private CardRegistry r;
    private final Monster mob;
}
