/*
 * Task that opens a player's screen and keeps the detail selection. It snapshots the selected
 * detail state, clears any pending ScreenState dialog, opens the screen for the player's id and
 * restores the snapshot. Last, it shows a notice ending with the player's name and a period.
 */
package game;

import unnamed.PlayerInfo;

public final class OpenDetailAction implements Task
{
    private final PlayerInfo info;
    
    public OpenDetailAction(final Game game, final PlayerInfo info) {
        this.info = info;
    }
    
    @Override
    public final void run() {
        // Taken before the clears and the screen change so they cannot alter what is restored
        // afterwards.
        final SavedState snapshot = DetailManager.getInstance().snapshot(DetailManager.getInstance().selectedIndex);
        if (ScreenState.pendingDialog != null) {
            ScreenState.clear();
            ScreenState.reset();
        }
        SoundManager.getInstance().openScreen(this.info.id, true);
        DetailManager.getInstance().restore(snapshot);
        main.Game.showMessage(new StringBuffer(String.valueOf(Strings.noticePrefix)).append(Strings.noticeSeparator).append(this.info.name).append(".").toString());
    }
}
