// Stand-in for the framework's PointController (javax.baja.driver.ui.point): Discover calls
// doDiscover; Add makes a point of each chosen learn row; match and quick match pair learn rows
// with existing points (the project drops them).
package javax.baja.driver.ui.point;

import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;

public class PointController extends MgrController
{
  public PointController(BPointManager manager)
  {
    super(manager);
    discover = new MgrCommand(manager, "discover", () -> doDiscover(null));
    add = new MgrCommand(manager, "add", () -> { addLearned(); return null; });
    match = new MgrCommand(manager, "match", () -> null);
    quickMatch = new MgrCommand(manager, "quickMatch", () -> null);
  }

  public CommandArtifact doDiscover(Context cx) throws Exception { return null; }

  protected IMgrCommand[] makeCommands() { return new IMgrCommand[] { discover, add, match, quickMatch }; }

  public final MgrCommand discover;
  public final MgrCommand add;
  public final MgrCommand match;
  public final MgrCommand quickMatch;
}
