// Stand-in for the framework's BEnum (javax.baja.sys).
package javax.baja.sys;

public abstract class BEnum extends BSimple
{
  public abstract int getOrdinal();
  public abstract String getTag();
  public abstract BEnumRange getRange();

  public String toString() { return getTag(); }
}
