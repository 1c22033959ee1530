/*
 * A singleton dialog that shows lines of text in a box with a Close soft key. onShow makes it the
 * Engine overlay only when it has lines. paint draws the box and then one lineHeight per line
 * below the title height. Close pops the screen and drops the singleton, so the next getInstance
 * starts fresh.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Engine;

public final class TextListMenu extends Dialog
{
  public Vector lines;
  private static TextListMenu instance;
  public int top = 0;

  public int left; public int width; public int height; public int padding;
  public String title = "";

  public static TextListMenu getInstance()
  {
    if (instance == null) instance = new TextListMenu();
    return instance;
  }

  public final void onButtonPressed(int buttonIndex)
  {
    switch (buttonIndex)
    {
    case 0:
      Engine.popScreen();
      // Dropping the instance means the next getInstance builds a new dialog, with no lines, an
      // empty title and top at 0.
      instance = null;
      break;
    }
  }

  public TextListMenu()
  {
    this.primaryCommand = new Button(Strings.closeText, 0);
  }

  // The soft keys are read in update here, so the close command is taken in it.
  public final void update() {
    handleInput();
  }

  public final void onShow() {
    if ((this.lines == null) || (this.lines.size() <= 0)) return;
    Engine.overlay = this;
  }

  public final void paint(Graphics g)
  {
    Engine.iconPainter.drawBox(g, left, top, width, height, 0);
    int y = top + Metrics.titleHeight;
    int row = 0;
    // The first line starts below the title area, offset by the padding and half a line height.
    y += 5 + Layout2.padding - Layout2.lineHeight / 2;
    for (int i = 0; i < lines.size(); i++)
    {
      String line;
      // lines starting with "0" are centred headings
      if ((line = (String)lines.elementAt(i)).substring(0, 1).equals("0"))
      {
        Engine.headerPainter.drawString(g, line.substring(1), 
          left + width / 2, y + 3 + Layout2.lineHeight / 2 - Layout2.fontHeight / 2, 2);
      }
      else
      {
        // Other lines are drawn from the left edge, indented 15 pixels.
        Engine.bodyPainter.drawString(g, line, 
          left + 15, y + 3, 0);
      }

      y += Layout2.lineHeight;
    }
    super.paint(g);
  }
}
