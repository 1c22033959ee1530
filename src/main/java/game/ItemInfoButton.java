/*
 * Menu button that draws an item sprite centred in a layout cell. When its slot equals
 * Layout.columns, activating it writes the item's label and value lines.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ItemInfoButton extends Button
{
    private final ItemInfo2 item;
    private final int slot;
    
    public ItemInfoButton(final MenuBuilder menuBuilder, final String s, final int position, final int id, final ItemInfo2 item, final int slot) {
        super(s, 12, id);
        this.item = item;
        this.slot = slot;
    }
    
    @Override
    public final void render(final Graphics graphics, final int x, final int y) {
        Renderer.getItemSprite(this.item.id).draw(graphics, 7, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 3);
    }
    
    @Override
    public final void activate() {
        if (this.slot == Layout.columns) {
            Layout.resetTouch();
            Layout.addLine(this.item.label);
            Layout.addLine(new StringBuffer(String.valueOf(Strings.valuePrefix)).append(this.item.value).toString());
        }
    }
}
