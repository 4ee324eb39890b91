// Stand-in for the framework's MgrController (javax.baja.workbench.mgr): a manager's commands.
package javax.baja.workbench.mgr;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

public abstract class MgrController
{
  protected MgrController(BAbstractManager manager) { this.manager = manager; }

  protected IMgrCommand[] makeCommands() { return new IMgrCommand[0]; }

  public BAbstractManager getManager() { return manager; }

  /** The add command's work: a new component for each chosen learn row. */
  protected void addLearned() throws Exception { manager.getLearn().addSelected(); }

  /** Stand-in plumbing: the commands, made once. */
  public IMgrCommand[] getCommands()
  {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  /** A command of a manager. */
  public interface IMgrCommand
  {
  }

  /** A manager command whose body is given when it is made. */
  public static class MgrCommand extends Command implements IMgrCommand
  {
    public MgrCommand(BAbstractManager owner, String key, Body body)
    {
      super(owner, new UiLexicon(MgrController.class), key);
      this.body = body;
    }

    public CommandArtifact doInvoke() throws Exception { return body.run(); }

    private final Body body;
  }

  /** What a manager command does. */
  public interface Body
  {
    CommandArtifact run() throws Exception;
  }

  private final BAbstractManager manager;
  private IMgrCommand[] commands;
}
