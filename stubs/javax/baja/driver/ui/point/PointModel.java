// Stand-in for the framework's PointModel (javax.baja.driver.ui.point): the point manager's table.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.MgrModel;

public abstract class PointModel extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }
}
