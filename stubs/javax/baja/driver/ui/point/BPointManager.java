// Stand-in for the framework's BPointManager (javax.baja.driver.ui.point): the manager view of a
// device's points.
package javax.baja.driver.ui.point;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BPointManager extends BAbstractManager
{
  public BPointManager() {}

  protected Class<? extends BComponent> getRowClass() { return BControlPoint.class; }
}
