/*
 * Task that calls Game.selectSlot with the slot stored at its index, unless GameMidlet's netState
 * is 2.
 */
package game;

import main.GameMidlet;

public final class IndexAction implements Task
{
    private final int index;
    
    public IndexAction(final Game game, final int index) {
        this.index = index;
    }
    
    @Override
    public final void run() {
        if (GameMidlet.instance.netState != 2) {
            Game.selectSlot(Game.slots[this.index]);
        }
    }
}
