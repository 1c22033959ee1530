/*
 * Closes the current screen, then opens the home menu through Navigator.
 */
package game;

import main.Engine;

public final class ReturnToMenuAction implements Task
{
  public ReturnToMenuAction(Host host)
  {
  }

  public final void run()
  {
    Engine.closeScreen();
    Navigator.get().open(Menus.home);
  }
}
