/*
 * Task that requests use of an item in mode 2 and hides the layout. The item is cast to short and
 * the amount to byte, so large values wrap.
 */
package game;

public final class UseItemModeTwoAction implements Task {

    public UseItemModeTwoAction(CardRegistry cardRegistry, int item, int amount, int item1) {
        this.item = item;
        this.amount = amount;
    }

    public final void run() {
		ItemRequests.getInstance().useItem((short)item, (byte)amount, 2);
		Layout.visible = false;
    }

    private final int item, amount;
}
