/*
 * Paints a unit detail view with the unit sprite and an optional companion icon at top centre.
 * Below them come the name, the attack and defense bonus lines, a horizontally shifting text bar
 * and an optional extra stat line. The y position grows by yinc only when a line is drawn, so
 * skipped lines leave no gaps.
 */
package game;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

import unnamed.Unit;

public final class ItemInfoPanel extends Button {

    private final Unit unit;

    private final Companion icon;
    private final AnimatedEntity bar;

    public ItemInfoPanel(String s, Task c, Unit unit, Companion icon,
            AnimatedEntity bar) {
        super(null, null);
        this.unit = unit;
        this.icon = icon;
        this.bar = bar;
    }

    public final void paint(Graphics g, int i, int i1) {
        // All positions scale with Layout2.scale. At scale 2 the sprite sits at y 74, the name at
        // 80, and each following line lies 30 pixels lower.
        this.unit.paint(g, Layout.width / 2, 37 * Layout2.scale, true);
        if (this.icon != null) {
            this.icon.paintWithHealth(g, Layout.width / 2 + 15 * Layout2.scale,
                    37 * Layout2.scale, this.unit.hpPercent);
        }
        int base = 40 * Layout2.scale;
        int yinc = 15 * Layout2.scale;
        GameCanvas.smallFont.drawString(g, Strings.nameLabel + this.unit.name,
                0, base, 0);
        // For the player, the bonus comes from GameMidlet.bonusStats and always shows its percent
        // part. Other units show their own attack and omit a zero percent.
        if (this.unit.id == GameMidlet.player.id) {
            if (GameMidlet.bonusStats.flatBonus > 0
                    || GameMidlet.bonusStats.percentBonus > 0) {
                GameCanvas.smallFont.drawString(g, Strings.bonusLabels[0]
                        + GameMidlet.bonusStats.flatBonus + " + " + GameMidlet.bonusStats.percentBonus
                        + "%", 0, base += yinc, 0);
            }
        } else if (this.unit.attack > 0
                || this.unit.attackPercent > 0) {
            GameCanvas.smallFont.drawString(g, Strings.bonusLabels[0]
                    + this.unit.attack + " + "
                    + (this.unit.attackPercent > 0
                            ? "" + this.unit.attackPercent + "%" : "")
                    , 0, base += yinc, 0);
        }
        if (this.unit.defense > 0
                || this.unit.defensePercent > 0) {
            GameCanvas.smallFont.drawString(g, Strings.bonusLabels[1]
                    + this.unit.defense + " + "
                    + (this.unit.defensePercent > 0
                            ? "" + this.unit.defensePercent + "%" : "")
                    , 0, base += yinc, 0);
        }
        int offset = 0;
        // Text wider than 125 scaled pixels gets advance called with a 100 scaled pixel window. A
        // non-negative frame then shifts the text left, while narrower text is drawn unshifted.
        if (this.bar.width > 125 * Layout2.scale) {
            this.bar.advance(100 * Layout2.scale);
            if (this.bar.frame >= 0) {
                offset = this.bar.frame;
            }
        }
        GameCanvas.smallFont.drawString(g, this.bar.text, 0 - offset, base += yinc, 0);
        if (Game.showDetails) {
            // Drawn one step below the bar without moving base, since it is the last line.
            GameCanvas.smallFont.drawString(g, Strings.extraLabel + this.unit.stats[3] + Strings.extraSuffix(),
                    0, base + yinc, 0);
        }
    }
}
