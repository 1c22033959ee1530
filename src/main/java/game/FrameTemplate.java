/*
 * Holds display fields for a template. drawFrame draws the whole frame image centred at x, y and
 * draws nothing while the frame's state is -1.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class FrameTemplate
{
  public short iconId;
  public short frameId;
  public boolean visible;
  public byte align;
  public byte state;
  public String label;
  public short width;
  public short height;

  public final void drawFrame(Graphics g, int x, int y, int w, int h)
  {
    ImageFrame frame = Renderer.getImageFrame(frameId);
    if (frame.state == -1) return;
    g.drawRegion(frame.image, 0, 0, frame.width, frame.height, 0, x, y, 3);
  }
}
