/*
 * Rebuilds the entry list without stacks whose item is unknown or of category 30 or 40. It then
 * uses Layout.selection as an index into that filtered list. A confirm dialog holding both lists
 * opens only if the item's category isn't locked or mode is 1.
 */
package game;

import java.util.Vector;

import main.Engine;

public final class FilteredSelectAction
  implements Task
{
  public final Game owner;
  private final Vector entries;
  private final int mode;
  private final int sourceId;

  public FilteredSelectAction(Game owner, Vector entries, int mode, int sourceId)
  {
    this.owner = owner;
    this.entries = entries;
    this.mode = mode;
    this.sourceId = sourceId;
  }

  public final void run()
  {
    Vector filtered = new Vector();
    for (int i = 0; i < entries.size(); i++)
    {
      ItemStack stack = (ItemStack)entries.elementAt(i);
      ItemDef item = ImageHelper.findItem(stack.itemId);
      if ((item == null) || 
        (item.category == 30) || 
        (item.category == 40))
        continue;
      filtered.addElement(stack);
    }

    // A selection past the end of the filtered list does nothing.
    if (Layout.selection >= filtered.size()) return;

    ItemStack selected = (ItemStack)filtered.elementAt(Layout.selection);
    ItemDef item = ImageHelper.findItem(selected.itemId);
    if ((!ImageHelper.isLocked(item.category)) || 
      (mode == 1))
    {
      Engine.showDialog(Strings.confirmText, new ConfirmUseAction(this, item, mode, filtered, entries, selected, sourceId));
    }
  }
}
