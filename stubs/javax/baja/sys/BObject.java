// Stand-in for the framework's BObject (javax.baja.sys): the root of every typed object.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public String toString(Context cx) { return toString(); }
}
