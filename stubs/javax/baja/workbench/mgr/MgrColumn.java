// Stand-in for the framework's MgrColumn (javax.baja.workbench.mgr): a column of a manager's
// table; get reads a row's cell, apply writes an edited cell into a component.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class MgrColumn
{
  public MgrColumn(String name) { this(name, 0); }
  MgrColumn(String name, int flags) { this.name = name; this.flags = flags; }

  public String getName() { return name; }
  public Object get(Object row) { return null; }
  void apply(BComponent target, BValue value) {}

  public String toString() { return name; }

  public static class Path extends MgrColumn
  {
    public Path(int flags) { super("path", flags); }
    public Object get(Object row) { return ((BComplex)row).getSlotPath(); }
  }

  public static class Name extends MgrColumn
  {
    public Name() { super("name", 0); }
    public Object get(Object row) { return ((BComplex)row).getName(); }
  }

  public static class Type extends MgrColumn
  {
    public Type(int flags) { super("type", flags); }
    public Object get(Object row) { return ((BComplex)row).getType(); }
  }

  public static class ToString extends MgrColumn
  {
    public ToString(String name, int flags) { super(name, flags); }
    public Object get(Object row) { return row.toString(); }
  }

  public static class Prop extends MgrColumn
  {
    public Prop(Property prop, int flags) { super(prop.getName(), flags); this.prop = prop; }
    public Object get(Object row) { return ((BComplex)row).get(prop); }
    void apply(BComponent target, BValue value) { target.set(prop, value, null); }
    private final Property prop;
  }

  public static class PropPath extends MgrColumn
  {
    public PropPath(String name, Property[] path, int flags) { super(name, flags); this.path = path; }

    public Object get(Object row)
    {
      Object v = row;
      for (Property p : path) v = ((BComplex)v).get(p);
      return v;
    }

    void apply(BComponent target, BValue value)
    {
      BComplex c = target;
      for (int i = 0; i < path.length - 1; i++) c = (BComplex)c.get(path[i]);
      c.set(path[path.length - 1], value, null);
    }

    private final Property[] path;
  }

  private final String name;
  final int flags;
}
