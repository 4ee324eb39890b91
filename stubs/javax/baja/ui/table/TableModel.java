// Stand-in for the framework's TableModel (javax.baja.ui.table): the rows a table shows.
package javax.baja.ui.table;

import javax.baja.gx.BImage;

public abstract class TableModel
{
  public TableModel() {}

  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract Object getValueAt(int row, int col);
  public BImage getRowIcon(int row) { return null; }

  /** The rows changed: the table's selection follows. */
  public void updateTable()
  {
    if (table != null && table.getSelection() != null) table.getSelection().updateTable();
  }

  BTable table;
}
