// Stand-in for the framework's MgrEditRow (javax.baja.workbench.mgr): a new component being
// filled in: its default name and its cells, applied along each column's property path.
package javax.baja.workbench.mgr;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public class MgrEditRow
{
  MgrEditRow(BComponent target) { this.target = target; }

  public void setDefaultName(String name) { defaultName = name; }
  public void setCell(MgrColumn col, BValue value) { cells.put(col, value); }

  String getDefaultName() { return defaultName; }

  BComponent apply()
  {
    for (Map.Entry<MgrColumn, BValue> e : cells.entrySet()) e.getKey().apply(target, e.getValue());
    return target;
  }

  private final BComponent target;
  private final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
  private String defaultName;
}
