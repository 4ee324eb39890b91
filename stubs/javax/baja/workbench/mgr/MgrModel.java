// Stand-in for the framework's MgrModel (javax.baja.workbench.mgr): a manager's table of the
// components below the loaded value.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;

public abstract class MgrModel
{
  protected MgrModel(BAbstractManager manager) { this.manager = manager; }

  protected abstract MgrColumn[] makeColumns();

  public BComponent newInstance(MgrTypeInfo info) throws Exception { return info.newInstance(); }

  public BAbstractManager getManager() { return manager; }

  /** Stand-in plumbing: the columns. */
  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  /** Stand-in plumbing: the rows, the loaded component's children of the manager's row class. */
  public BComponent[] getRows()
  {
    return ((BComponent)manager.getCurrentValue()).getChildren(manager.getRowClass());
  }

  private final BAbstractManager manager;
  private MgrColumn[] columns;
}
