/*
 * A button built with id 12 that always paints icon 62 at the given point.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class IconButton extends Button
{
  public IconButton(CardRegistry menu, String s, int i)
  {
    super(s, 12);
  }

  public final void paintIcon(Graphics g, int x, int y)
  {
    Renderer.drawIcon(g, 62, x, y, 3); 
  }
}
