// Stand-in for the framework's BInsets (javax.baja.gx): margins of a pane.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BInsets extends BSimple
{
  public static final BInsets DEFAULT = make(0, 0, 0, 0);

  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }

  private BInsets(double top, double right, double bottom, double left) { this.s = top + "," + right + "," + bottom + "," + left; }

  public String toString() { return s; }

  private final String s;
}
