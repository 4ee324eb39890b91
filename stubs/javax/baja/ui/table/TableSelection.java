// Stand-in for the framework's TableSelection (javax.baja.ui.table): the selected rows.
package javax.baja.ui.table;

import java.util.Arrays;

public class TableSelection
{
  public TableSelection() {}

  public int getRowCount() { return rows.length; }
  public int[] getRows() { return rows.clone(); }

  /** The table changed: rows that are gone drop out of the selection. */
  public void updateTable()
  {
    int n = table == null ? 0 : table.getModel().getRowCount();
    rows = Arrays.stream(rows).filter(r -> r < n).toArray();
  }

  int[] rows = new int[0];
  BTable table;
}
