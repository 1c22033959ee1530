/*
 * Task whose run calls the sound manager's playSound with the current player id, the held
 * sequence's sprite id and option 1.
 */
package game;

public final class FirstOptionAction implements Task
{
    private final SpriteSequence item;
    
    public FirstOptionAction(final Game game, final SpriteSequence item) {
        this.item = item;
    }
    
    @Override
    public final void run() {
        SoundManager.getInstance().playSound(Game.gameInstance.playerId, this.item.spriteId, 1);
    }
}
