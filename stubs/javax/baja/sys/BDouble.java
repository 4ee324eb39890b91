// Stand-in for the framework's BDouble (javax.baja.sys).
package javax.baja.sys;

public final class BDouble extends BSimple
{
  public static BDouble make(double d) { return new BDouble(d); }

  private BDouble(double d) { this.d = d; }

  public double getDouble() { return d; }
  public boolean equals(Object o) { return o instanceof BDouble && ((BDouble)o).d == d; }
  public int hashCode() { return Double.hashCode(d); }
  public String toString() { return String.valueOf(d); }

  private final double d;
}
