// Stand-in for the framework's BButton (javax.baja.ui): shows a command.
package javax.baja.ui;

public class BButton extends BWidget
{
  public BButton(Command cmd) { this.cmd = cmd; }

  public Command getCommand() { return cmd; }

  private final Command cmd;
}
