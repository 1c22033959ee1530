/*
 * Paints six labelled stat lines from the held Attributes record down the right half of the
 * screen, one line per row. The first line joins the header text to the first label.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class CharacterStatsPanel extends Button {

    private final Attributes stats;

    public CharacterStatsPanel(Game game, String s, Task c, Attributes stats) {
        super(null, null);
        this.stats = stats;
    }

    public final void paint(Graphics g, int i, int i1) {
        int px = Layout.width / 2 + 7;
        // The height left under the header and both margins is split into seven rows, and six are
        // used. For example, height 320, header 40 and margin 10 give 260 / 7 = 37 pixels per row.
        int gap = (Layout.height - UiMetrics.headerHeight - (Layout2.margin << 1)) / 7;
        // Half a row minus half a font height centres the first line vertically within its row.
        int py = gap / 2 - Game.font.getHeight() / 2;
        Game.paintText(g, Strings.statLabels[0] + stats.header, px, py, stats.level);
        py += gap;
        Game.paintText(g, Strings.statLabels[1], px, py, stats.hp);
        py += gap;
        Game.paintText(g, Strings.statLabels[2], px, py, stats.attack);
        py += gap;
        Game.paintText(g, Strings.statLabels[3], px, py, stats.defense);
        py += gap;
        Game.paintText(g, Strings.statLabels[4], px, py, stats.speed);
        py += gap;
        Game.paintText(g, Strings.statLabels[5], px, py, stats.luck);
    }
}
