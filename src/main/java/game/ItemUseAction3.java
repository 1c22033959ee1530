package game;

/**
 * Applies mode 3 with the item's icon id, then sends the choice for itemId.
 */
public final class ItemUseAction3
  implements Task
{
  private CardRegistry owner;
  private final FrameTemplate item;
  private final int itemId;

  public ItemUseAction3(CardRegistry owner, FrameTemplate item, int itemId)
  {
    this.owner = owner;
    this.item = item;
    this.itemId = itemId;
  }

  public final void run()
  {
    CardRegistry.applyMode(owner, (byte)3, item.iconId);
    RecordRegistry.get().sendChoice(CardRegistry.currentId, itemId, item.iconId);
  }
}
