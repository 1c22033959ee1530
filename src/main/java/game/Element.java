/*
 * Base with empty update and paint hooks for subclasses to override.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Element
{
  public void update() {
  }
  public void paint(Graphics g) {
  }
}
