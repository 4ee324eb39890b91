// Stand-in for the framework's BTable (javax.baja.ui.table): holds its model and selection.
package javax.baja.ui.table;

import javax.baja.ui.BWidget;

public class BTable extends BWidget
{
  public BTable(TableModel model) { this.model = model; model.table = this; }

  public TableModel getModel() { return model; }
  public TableSelection getSelection() { return selection; }
  public void setSelection(TableSelection s) { selection = s; s.table = this; }
  public void setMultipleSelection(boolean b) { multiple = b; }

  /** Stand-in plumbing: a user selecting these rows (one at most unless multiple selection is on). */
  public void select(int... rows)
  {
    selection.rows = multiple || rows.length < 2 ? rows.clone() : new int[] { rows[0] };
    selection.updateTable();
  }

  private final TableModel model;
  private TableSelection selection = new TableSelection();
  private boolean multiple = true;
}
