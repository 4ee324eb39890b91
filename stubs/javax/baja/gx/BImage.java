// Stand-in for the framework's BImage (javax.baja.gx): names an image; nothing is drawn here.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BImage extends BSimple
{
  public static BImage make(String ord) { return new BImage(ord); }

  private BImage(String ord) { this.ord = ord; }

  public String toString() { return ord; }

  private final String ord;
}
