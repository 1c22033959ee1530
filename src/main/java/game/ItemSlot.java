/*
 * A cell button for an item entry. Icon ids below 50 paint frame 7 of an animation; higher ids
 * paint that entry's info icon, both at the cell centre. onSelect fills Layout's detail lines only
 * when this slot is Layout's current selection.
 */
package game;

import javax.microedition.lcdui.Graphics;

import main.Engine;

public final class ItemSlot extends Button
{
  private int slotIndex = 0;
  private ItemInfo2 entry;

  public ItemSlot(CardRegistry menu, String s, Task task, int slotIndex, ItemInfo2 entry)
  {
    super(s, task);
    this.slotIndex = slotIndex;
    this.entry = entry;
  }

  public final void paintIcon(Graphics g, int x, int y)
  {
    if (entry.iconId < 50)
      Renderer.getAnimation(entry.iconId).paintFrame(g, 7, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 3);
    else
      ImageHelper.draw(g, Renderer.getInfo(entry.iconId).icon, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 3);
  }

  public final void onSelect()
  {
    if (slotIndex != Layout.selection) return;
    Layout.clearLines();
    Layout.addLine(entry.name);
    Layout.addLine(new StringBuffer(String.valueOf(Strings.countPrefix)).append(entry.count).toString());
    // The price shown is the first price times the count; for example, 15 times 4 is formatted as
    // 60.
    Layout.addLine(new StringBuffer(String.valueOf(Strings.pricePrefix)).append(Engine.formatNumber(entry.prices[0] * entry.count)).append(Strings.priceSuffix).toString());
    Layout.addLine(Game.describeSelection());
  }
}
