/*
 * Selects in Game the sprite whose id is held by the given equipment record.
 */
package game;

public final class RefreshEquipmentAction implements Task {

    private final SpriteBase equipment;

    public RefreshEquipmentAction(final Game game, SpriteBase equipment) {
        this.equipment = equipment;
    }

    public final void run() {
        Game.selectSprite(this.equipment.spriteId);
    }
}
