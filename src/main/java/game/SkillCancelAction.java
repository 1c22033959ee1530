/*
 * Asks the server to cancel the stored id with -1, then refreshes the item grid.
 */
package game;

public final class SkillCancelAction implements Task {

    private final short itemId;

    public SkillCancelAction(Game game, short itemId) {
        this.itemId = itemId;
    }

    public final void run() {
        NetClient.getInstance().cancelSkill(this.itemId, -1);
        Layout.getInstance().itemGrid.refresh();
    }
}
