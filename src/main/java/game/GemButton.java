/*
 * Menu button that draws a gem card centred in a layout cell. When activated, it fills the
 * layout's text lines with the gem's label, the item's value, a price and a footer. activate only
 * does this when selection is locked and the button's slot matches the column count minus the size
 * of the pending list.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class GemButton extends Button
{
    private final CardData gem;
    private final int slot;
    private final ItemInfo2 item;
    
    public GemButton(final MenuBuilder menuBuilder, final String s, final int position, final int id, final CardData gem, final int slot, final ItemInfo2 item) {
        super(s, 11, id);
        this.gem = gem;
        this.slot = slot;
        this.item = item;
    }
    
    @Override
    public final void render(final Graphics graphics, final int x, final int y) {
        this.gem.drawFrame(graphics, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 0, 3);
    }
    
    @Override
    public final void activate() {
        // Only one slot responds. With 6 columns and 2 pending entries, only slot 4 fills the
        // text.
        if (Layout.selectionLocked && this.slot == Layout.columns - MenuBuilder.pendingList.size()) {
            Layout.resetTouch();
            Layout.addLine(this.gem.label);
            Layout.addLine(new StringBuffer(String.valueOf(Strings.valuePrefix)).append(this.item.value).toString());
            // The price multiplies the item value by height if height is positive, otherwise by
            // width if that is positive. If neither is positive, no price line is added. For value
            // 5 and height 3, formatPrice receives 15.
            if (this.gem.height > 0) {
                Layout.addLine(new StringBuffer(String.valueOf(Strings.pricePrefix)).append(main.Game.formatPrice(this.item.value * this.gem.height)).append(Strings.priceSuffix).toString());
            }
            else if (this.gem.width > 0) {
                Layout.addLine(new StringBuffer(String.valueOf(Strings.pricePrefix)).append(main.Game.formatPrice(this.item.value * this.gem.width)).append(Strings.priceSuffix).toString());
            }
            Layout.addLine(Game.getFooterText());
        }
    }
}
