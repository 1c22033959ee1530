/*
 * Sends a choice of itemId for the target monster. When the item's state is 4, it first applies
 * mode 4 and makes the target the focused and selected monster, stamping its selection time.
 */
package game;

import main.Engine;

public final class SelectItemAction implements Task
{
  private CardRegistry owner;
  private final FrameTemplate item;
  private final short itemId;
  private final Monster target;

  public SelectItemAction(CardRegistry owner, FrameTemplate item, short itemId, Monster target)
  {
    this.owner = owner;
    this.item = item;
    this.itemId = itemId;
    this.target = target;
  }

  public final void run()
  {
    if (item.state == 4)
    {
      CardRegistry.applyMode(owner, (byte)4, itemId);
      Collision.focused = target;
      owner.selectedMonster = Collision.focused;
      owner.selectedMonster.selected = true;
      owner.selectedMonster.selectTime = Engine.getTime();
    }
    RecordRegistry.get().sendChoice(CardRegistry.currentId, target.id, itemId);
  }
}
