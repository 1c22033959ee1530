/*
 * Button for one inventory slot: its icon is the card of the item stored at that slot. When the
 * layout is active and its index points at this slot, run shows the card label and a quantity in
 * the layout.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ItemSlotButton extends Button {

    public ItemSlotButton(CardRegistry cardRegistry, String text, int position, int id, int slot) {
        super(text, 13, id);
        this.slot = slot;
        this.item = (ItemInfo2) CardRegistry.items.elementAt(this.slot);
    }

    public final void paintIcon(Graphics g, int x, int y) {
        CardRegistry.getCard(this.item.id).draw(g, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 0, 3);
    }

    public final void run() {
        if (!Layout.active) {
            return;
        }
        // The layout index counts pending entries before the item slots, so with 2 pending entries
        // an index of 5 selects slot 3.
        if (this.slot == Layout.index - CardRegistry.getPending().size()) {
            Layout.reset();
            Layout.addLine(CardRegistry.getCard(this.item.id).label);
            CardData card = CardRegistry.getCard(this.item.id);
            int num = this.item.count;
            // Align 4 subtracts the size of group 1 and align 1 subtracts group 0, so the shown
            // quantity leaves out entries already held there.
            if (card.align == 4) {
                num -= CardRegistry.groups[1].size();
            }
            else if (card.align == 1) {
                num -= CardRegistry.groups[0].size();
            }
            Layout.addLine((new StringBuffer(String.valueOf(Strings.quantityPrefix))).append(num).toString());
            return;
        }
    }

    private ItemInfo2 item;
    private final int slot;
}
