/*
 * Checks the two password fields, shows the matching empty-field message and stops at the first
 * empty one. Otherwise it submits the username and both passwords, sends the form's selected
 * button to it as a command, and closes the screen.
 */
package game;

import main.Engine;

public final class CredentialsSubmitAction implements Task
{
  private InputForm owner;
  private final String username;
  private final ItemEntry[] fields;

  public CredentialsSubmitAction(InputForm form, String username, ItemEntry[] fields)
  {
    owner = form;
    this.username = username;
    this.fields = fields;
  }

  public final void run()
  {
    String password = fields[0].text;
    String passwordConfirm = fields[1].text;

    if (password.equals(""))
    {
      Engine.showMessage(Strings.emptyFieldMessages[0]);
      return;
    }
    if (passwordConfirm.equals(""))
    {
      Engine.showMessage(Strings.emptyFieldMessages[1]);
      return;
    }

    NetClient.get().submitCredentials(username, password, passwordConfirm);
    owner.handleCommand(owner.selectedButton.group, owner.selectedButton.id);
    Engine.closeScreen();
  }
}
