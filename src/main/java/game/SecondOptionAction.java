/*
 * Task that calls the sound manager's playSound with the current player id, the held sequence's
 * sprite id and option 2.
 */
package game;

public final class SecondOptionAction implements Task
{
    private final SpriteSequence item;
    
    public SecondOptionAction(final Game game, final SpriteSequence item) {
        this.item = item;
    }
    
    @Override
    public final void run() {
        SoundManager.getInstance().playSound(Game.gameInstance.playerId, this.item.spriteId, 2);
    }
}
