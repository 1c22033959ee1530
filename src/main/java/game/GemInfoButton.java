/*
 * Menu button that draws a gem card centred in a layout cell. When its slot equals Layout.columns,
 * activating it writes the gem's label and a count line built from the gem's width and height.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class GemInfoButton extends Button
{
    private final CardData gem;
    private final int slot;
    
    public GemInfoButton(final MenuBuilder menuBuilder, final String s, final int position, final int id, final CardData gem, final int slot) {
        super(s, 9, id);
        this.gem = gem;
        this.slot = slot;
    }
    
    @Override
    public final void render(final Graphics graphics, final int x, final int y) {
        this.gem.drawFrame(graphics, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 0, 3);
    }
    
    @Override
    public final void activate() {
        // Any other slot does nothing on activation.
        if (this.slot == Layout.columns) {
            Layout.resetTouch();
            Layout.addLine(this.gem.label);
            Layout.addLine(new StringBuffer(String.valueOf(Strings.countPrefix)).append(main.Game.formatCount(this.gem.width, this.gem.height, false)).toString());
        }
    }
}
