// Stand-in for the framework's BString (javax.baja.sys).
package javax.baja.sys;

public final class BString extends BSimple
{
  public static BString make(String s) { return new BString(s); }

  private BString(String s) { this.s = s; }

  public String getString() { return s; }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public String toString() { return s; }

  private final String s;
}
