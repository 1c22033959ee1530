/*
 * Button that paints the icon of its ItemInfo2: paint asks Renderer for the entry registered under
 * that item's id and draws its extra graphic, passing 7 and 3 through.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class IconPainter extends Button {
    private final ItemInfo2 iconSource;

    public IconPainter(CardRegistry registry, String label, int id, int cost, ItemInfo2 iconSource) {
        super(label, 5, cost);
        this.iconSource = iconSource;
    }

    public final void paint(Graphics g, int x, int y) {
        Renderer.get(this.iconSource.id).drawExtra(g, 7, x, y, 3);
    }
}
