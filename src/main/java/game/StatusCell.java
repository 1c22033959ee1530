/*
 * A Layout cell for a profile entry that paints the entry's icon at the cell centre. onSelect
 * shows title and level lines only while details are visible and this cell is selected.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class StatusCell extends Button
{
  private int slotIndex;
  private int slotOffset;
  private ProfileData info;

  public StatusCell(Game game, String s, SelectionTask task, int slotIndex, ProfileData info, int slotOffset)
  {
    super(s, task);
    this.slotIndex = slotIndex;
    this.info = info;
    this.slotOffset = slotOffset;
  }

  public final void onSelect()
  {
    // slotOffset accounts for the cells before this group; with an offset of 3, slot 2 matches
    // selection 5.
    if ((Layout.detailsVisible) && (Layout.selection - slotOffset == slotIndex))
    {
      Layout.clearLines();
      Layout.addLine(new StringBuffer(String.valueOf(Strings.titlePrefix)).append(info.title).toString());
      Layout.addLine(new StringBuffer(String.valueOf(Strings.levelPrefix)).append(info.level).append(info.type == 0 ? Strings.typeZeroSuffix : Strings.typeOtherSuffix).toString());
    }
  }

  public final void paintIcon(Graphics g, int x, int y) {
    ImageHelper.draw(g, info.icon, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 3);
  }
}
