/*
 * A grid button that draws a skill icon centred in its cell. When run for the selected slot, it
 * lists the skill's name, its first level requirement and the player's formatted first stat.
 */
package game;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

public final class SkillIconButton extends Button {
    private final ItemInfo2 skill;
    private final int slot;

    public SkillIconButton(Game game, final String s, final Task c, final ItemInfo2 t, int slot) {
        super(s, c);
        this.skill = t;
        this.slot = slot;
    }

    public final void paint(final Graphics g, final int n, final int n2) {
        Encode.sheets[this.skill.iconIndex].draw(g, n + Layout.cellSize / 2, n2 + Layout.cellSize / 2, 3);
    }

    public final void run() {
        // forceInfo shows the info even when this button's slot is not the selected one.
        if (this.slot == Layout.selectedSlot || Layout.forceInfo) {
            Layout.clearInfo();
            Layout.addInfo(this.skill.name);
            Layout.addInfo(Strings.requirementLabel + this.skill.levels[0] + Strings.lineSuffix);
            Layout.addInfo(Strings.currentLabel + GameCanvas.formatValue(GameMidlet.player.stats[0]) + Strings.lineSuffix);
        }
    }
}
