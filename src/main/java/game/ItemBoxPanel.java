/*
 * A grid cell button that draws an equipment sprite centred in its cell. When run for the selected
 * slot, it fills the info area with the item's slot label and name, its range, its description and
 * an attack line.
 */
package game;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class ItemBoxPanel extends Button {
    private final SpriteBase equipment;
    private final byte slot;

    public ItemBoxPanel(final Game game, final String s, final Task c, SpriteBase equipment, byte slot) {
        super(s, c);
        this.equipment = equipment;
        this.slot = slot;
    }

    public final void paint(final Graphics g, final int n, final int n2) {
        this.equipment.drawWithOffset(g, n + Layout.cellSize / 2, n2 + Layout.cellSize / 2, 0, 3);
    }

    public final void run() {
        // Only the cell whose slot matches Layout.selectedSlot writes info, so running any other
        // cell does nothing.
        if (this.slot == Layout.selectedSlot) {
            Layout.clearInfo();
            Game.selectItem(this.equipment);
            String slot = "";
            // Layers 20, 10, 40 and 50 each pick a slot label. Any other layer leaves the prefix
            // empty, so only the name is shown.
            if (this.equipment.layer == 20) {
                slot = Strings.layer20Label;
            } else if (this.equipment.layer == 10) {
                slot = Strings.layer10Label;
            } else if (this.equipment.layer == 40) {
                slot = Strings.layer40Label;
            } else if (this.equipment.layer == 50) {
                slot = Strings.layer50Label;
            }
            Layout.addInfo(slot + Encode.getName(this.equipment));
            Layout.addInfo(GameCanvas.formatRange(this.equipment.position[0], this.equipment.position[1], true));
            Layout.addInfo(Strings.descriptionLabel + Encode.getDescription(this.equipment));
            // This bonus line shows the current unit's attack, not a value from the item.
            Layout.addInfo(Strings.bonusLabels[0] + Game.currentUnit.attack);
        }
    }
}
