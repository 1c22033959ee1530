package game;

import main.Engine;

/**
 * Checks that both fields are filled before submitting them with the stored name.
 */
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
    InputForm form = owner;
    String username = this.username;
    String password = fields[0].text;
    String passwordConfirm = fields[1].text;

    String pass = password;
    String name = username;
    InputForm authForm = form;

    // Each empty field shows its own message and nothing is sent.
    if (pass.equals(""))
    {
      Engine.showMessage(Strings.emptyFieldMessages[0]);
      return;
    }
    if (passwordConfirm.equals(""))
    {
      Engine.showMessage(Strings.emptyFieldMessages[1]);
      return;
    }

    NetClient.get().submitCredentials(name, pass, passwordConfirm);
    // The form's selected command runs before this screen closes.
    authForm.handleCommand(authForm.selectedButton.group, authForm.selectedButton.id);
    Engine.closeScreen();
  }
}
