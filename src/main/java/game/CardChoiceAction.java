package game;

/**
 * Applies mode 3 with the item's icon id, then sends the choice for targetId.
 */
public final class CardChoiceAction
  implements Task
{
  private CardRegistry owner;
  private final FrameTemplate item;
  private final int targetId;

  public CardChoiceAction(CardRegistry owner, FrameTemplate item, int targetId)
  {
    this.owner = owner;
    this.item = item;
    this.targetId = targetId;
  }

  public final void run()
  {
    // The mode is set first, closing the monster and card forms, before the choice goes to the
    // server.
    CardRegistry.applyMode(owner, (byte)3, item.iconId);
    RecordRegistry.get().sendChoice(CardRegistry.currentId, targetId, item.iconId);
  }
}
