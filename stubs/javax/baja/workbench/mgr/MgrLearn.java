// Stand-in for the framework's MgrLearn (javax.baja.workbench.mgr): a manager's discovery pane.
// It follows a job's ord and calls jobComplete when the job finishes; the add command turns each
// chosen learn row into a new component through toTypes, the model's newInstance and toRow.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Sys;

public abstract class MgrLearn
{
  protected MgrLearn(BAbstractManager manager) { this.manager = manager; }

  protected abstract MgrColumn[] makeColumns();
  public abstract MgrTypeInfo[] toTypes(Object row);
  public abstract void toRow(Object row, MgrEditRow editRow);
  public boolean isMatchable(Object row, BComponent existing) { return false; }
  public boolean isExisting(Object row, BComponent existing) { return false; }

  public void jobComplete(BJob job) {}

  public synchronized void updateRoots(Object[] rows) { roots = rows.clone(); selected = new int[0]; }

  public void setJob(BOrd ord)
  {
    BJob j = (BJob)ord.get(Sys.getStation());
    job = j;
    Consumer<BComponentEvent> l = new Consumer<BComponentEvent>()
    {
      public void accept(BComponentEvent e) { check(j, this); }
    };
    j.addListener(l);
    check(j, l);
  }

  private void check(BJob j, Consumer<BComponentEvent> l)
  {
    synchronized (this)
    {
      if (!j.getJobState().isComplete() || completed.contains(j)) return;
      completed.add(j);
    }
    j.removeListener(l);
    jobComplete(j);
  }

  /** Stand-in plumbing: the job followed, the learn rows, and a user choosing some of them. */
  public BJob getJob() { return job; }
  public synchronized Object[] getRoots() { return roots.clone(); }
  public synchronized void select(int... rows) { selected = rows.clone(); }

  /** Stand-in plumbing: the columns. */
  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  /** Stand-in plumbing: true if a component of the manager already stands for this row. */
  public boolean isExisting(Object row)
  {
    for (BComponent c : manager.getModel().getRows()) if (isExisting(row, c)) return true;
    return false;
  }

  /** The add command: a new component for each chosen row, added below the loaded value. */
  List<BComponent> addSelected() throws Exception
  {
    Object[] rows;
    int[] sel;
    synchronized (this) { rows = roots; sel = selected; }
    List<BComponent> added = new ArrayList<>();
    BComponent parent = (BComponent)manager.getCurrentValue();
    for (int i : sel)
    {
      MgrTypeInfo[] types = toTypes(rows[i]);
      MgrEditRow edit = new MgrEditRow(manager.getModel().newInstance(types[0]));
      toRow(rows[i], edit);
      BComponent c = edit.apply();
      parent.add(edit.getDefaultName(), c);
      added.add(c);
    }
    return added;
  }

  public String toString() { return Arrays.toString(getRoots()); }

  private final BAbstractManager manager;
  private final List<BJob> completed = new ArrayList<>();
  private Object[] roots = new Object[0];
  private int[] selected = new int[0];
  private volatile BJob job;
  private MgrColumn[] columns;
}
