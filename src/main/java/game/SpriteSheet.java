/*
 * Cuts a packed image into a grid of equal frames for indexed drawing, and draws composite sprites
 * whose parts are tagged regions placed at per-part offsets, all scaled by Layout2.scale.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
  public byte[] spriteIndex;
  public FrameRegion[] frames;
  public Image image;
  public Cell[] cells;
  public short tileSize;
  public int frameWidth;
  public int frameHeight;
  public int columns;

  /** Cuts the image name of the loaded pack into frames of width by height, counted left to right, then down. */
  public static SpriteSheet create(String name, int width, int height) {
    SpriteSheet sheet = new SpriteSheet();
    sheet.image = PackedResources.getImage(name);
    sheet.frameWidth = width;
    sheet.frameHeight = height;
    // Integer division, so leftover pixels on the right are ignored: a 100-pixel image with
    // 16-pixel frames gives 6 columns.
    sheet.columns = sheet.image.getWidth() / width;
    return sheet;
  }

  public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
    // Frame 7 with 6 columns maps to column 1, row 1, that is source (frameWidth, frameHeight).
    g.drawRegion(this.image, frame % this.columns * this.frameWidth, frame / this.columns * this.frameHeight,
        this.frameWidth, this.frameHeight, transform, x, y, anchor);
  }

  public final void draw(int frame, int x, int y, int anchor, Graphics g) {
    drawFrame(frame, x, y, 0, anchor, g);
  }

  public final void drawCell(int row, int column, int x, int y, int anchor, Graphics g) {
    drawFrame(row * this.columns + column, x, y, 0, anchor, g);
  }
  
  public final void drawSequence(Graphics graphics, int x, int y, int frameId) {
    // Each part of the cell draws the first region with its tag; region coordinates and part
    // offsets are in unscaled units and are all multiplied by scale, so the image itself is at
    // scaled size.
    Cell cell = this.cells[this.spriteIndex[frameId]];
    for(int i = 0; i < cell.xs.length; i++) {
      byte tag = cell.tags[i];
      SpriteSheet sheet = this;
      int ii = 0;
      FrameRegion region;
      // first frame region carrying this tag, or null if there is none
      while(true) {
        if(ii >= sheet.frames.length) {
          region = null;
          break;
        }
        if(sheet.frames[ii].tag == tag) {
          region = sheet.frames[ii];
          break;
        }
        ii++;
      }
      FrameRegion frameData = region;
      
      graphics.drawRegion(this.image, frameData.srcX * Layout2.scale,
          frameData.srcY * Layout2.scale, frameData.width * Layout2.scale,
          frameData.height * Layout2.scale,
          0, x * Layout2.scale + (cell.xs[i] * Layout2.scale), y * Layout2.scale
              + (cell.ys[i] * Layout2.scale),
          0);
    }
  }

}
