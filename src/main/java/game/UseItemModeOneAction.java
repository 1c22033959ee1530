/*
 * Task that requests use of an item in mode 1 and hides the layout. The item is cast to short and
 * the amount to byte, so amounts above 127 wrap.
 */
package game;

public final class UseItemModeOneAction implements Task {

    public UseItemModeOneAction(CardRegistry cardRegistry, int item, int amount, int item1) {
        this.item = item;
        this.amount = amount;
    }

    public final void run() {
        // The constructor's last argument is not kept; only item and amount reach the request.
        ItemRequests.getInstance().useItem((short) item, (byte) amount, 1);
        Layout.visible = false;
    }

    private final int item, amount;
}
