/*
 * Paints one record entry as a Button: the frame of the record's card, centred in a cell, and,
 * only while its mode equals Layout.currentTab, a centred row of requirement icons, each with its
 * required amount and a plus sign between neighbours. showInfo fills the shared Layout info lines
 * with the name, price and a currency amount taken from the card, under the same tab condition.
 * Drawing runs inside a vertical translation by Offsets.offsetY that paint undoes before
 * returning, so the caller's coordinates are left as they were.
 */
package game;

import javax.microedition.lcdui.Graphics;

import main.Game;

/**
 * Info entry for one record, drawn as the frame of the card it yields plus, in item mode, a row of
 * requirement icons with amounts.
 */
public final class RecordInfoState extends Button {
  private final RecordData entry;
  /**
   * Tab this entry belongs to; paint and showInfo both compare it with Layout.currentTab, so the
   * requirement row and the info lines appear only on that tab.
   */
  private final int mode;

  public RecordInfoState(CardRegistry registry, String title, Action action, RecordData entry, int mode) {
    super(title, action);
    this.entry = entry;
    this.mode = mode;
  }

  public final void paint(Graphics graphics, int x, int y) {
    Renderer.drawFrame(graphics, CardRegistry.getCard(this.entry.cardId).frameId, x + Layout.cellSize / 2, y + Layout.cellSize / 2, 3);
    graphics.translate(0, Offsets.offsetY);
    graphics.setClip(0, 0, 5 * Layout.cellSize, Layout.infoHeight);
    if(this.mode == Layout.currentTab) {
      for(int i = 0; i < this.entry.requirements.length; i++) {
        ItemInfo2 r;
        // The requirement id picks the drawing: below 50 a sprite, 50 to 99 an image by its
        // sprite's image index, 100 and up a card frame; ids from 100 take their owned amount from
        // the reward info instead of the item info.
        if(this.entry.requirements[i] < 50) {
          r = CardRegistry.getItemInfo(this.entry.requirements[i]);
          // Icons are spaced 30*scale apart and centred on the screen: with screenWidth 240, three
          // requirements and scale 1, x = 120 - 45 + i*30, giving 75, 105 and 135.
          Renderer.getSprite(this.entry.requirements[i]).drawExtra(
              graphics,
              7,
              Layout.screenWidth / 2 - this.entry.requirements.length * 30
                  * Layout2.scale / 2
                  + i * 30 * Layout2.scale + (15 * (Layout2.scale - 1)),
              Layout.cellSize * 2 + 25 * Layout2.scale + Layout2.gap * 4 + 
              10*(Layout2.scale-1),
              3);
        } else if(this.entry.requirements[i] < 100) {
          r = CardRegistry.getItemInfo(this.entry.requirements[i]);
          Encode.drawImage(graphics,
              Renderer.getSpriteByIndex(this.entry.requirements[i]).imageIndex,
              Layout.screenWidth / 2 - this.entry.requirements.length * 30
                  * Layout2.scale / 2
                  + i * 30 * Layout2.scale + (15 * (Layout2.scale - 1)),
              Layout.cellSize * 2 + 25 * Layout2.scale + Layout2.gap * 4 +
              10*(Layout2.scale-1),
              3);
        } else {
          r = CardRegistry.getRewardInfo(this.entry.requirements[i]);
          Renderer.drawFrame(
              graphics,
              CardRegistry.getCard(this.entry.requirements[i]).frameId,
              Layout.screenWidth / 2 - this.entry.requirements.length * 30
                  * Layout2.scale / 2
                  + i * 30 * Layout2.scale + (15 * (Layout2.scale - 1)),
              Layout.cellSize * 2 + 25 * Layout2.scale + Layout2.gap * 4 + 
              10*(Layout2.scale-1),
              3);
        }
        // amounts not covered by the owned stack are drawn with the warning font
        Font f = Game.fontNormal;
        if(r == null || r.amount < this.entry.amounts[i]) {
          f = Game.fontWarning;
        }
        f.drawText(
            graphics,
            new StringBuffer().append(this.entry.amounts[i]).toString(),
            Layout.screenWidth / 2 - this.entry.requirements.length * 30
                * Layout2.scale / 2
                + i * 30 * Layout2.scale - 1 + (15 * (Layout2.scale - 1)),
            Layout.cellSize * 2 + 25 * Layout2.scale + Layout2.gap * 4 + 
            8*Layout2.scale+10*(Layout2.scale-1), 2);
        // The plus sign sits 15*scale right of icon i, halfway to the next icon, and is skipped
        // after the last requirement.
        if(i != this.entry.requirements.length - 1) {
          Game.fontNormal.drawText(graphics, "+", Layout.screenWidth / 2
              - this.entry.requirements.length * 30 * Layout2.scale / 2 + i
              * 30 * Layout2.scale + 15 * Layout2.scale + (15 * (Layout2.scale - 1)), Layout.cellSize * 2 + 25
              * Layout2.scale + Layout2.gap * 4 + 10*(Layout2.scale-1), 2);
        }
      }
    }
    graphics.setClip(0, 0, 5 * Layout.cellSize,
        Layout.rowCount * Layout.cellSize - Layout.bottomMargin);
    graphics.translate(0, -Offsets.offsetY);
  }

  public final void showInfo() {
    if(this.mode == Layout.currentTab) {
      Layout.clearLines();
      Layout.addLine(this.entry.name);
      Layout.addLine(new StringBuffer().append(Strings.priceLabel).append(this.entry.price)
          .append("p").toString());
      CardData card = CardRegistry
          .getCard(this.entry.cardId);
      // Card width is shown when positive, otherwise height when positive; if neither is, no
      // currency line is added.
      if(card.width > 0) {
        Layout.addLine(new StringBuffer().append(Strings.currencyLabel)
            .append(Game.formatAmount(card.width))
            .append(Strings.currencySuffix).toString());
      } else if(card.height > 0) {
        Layout
            .addLine(new StringBuffer().append(Strings.currencyLabel)
                .append(Game.formatAmount(card.height)).append(Strings.currencySuffix).toString());
      }
      Layout.addLine(Strings.noteText);
    }
  }

}
