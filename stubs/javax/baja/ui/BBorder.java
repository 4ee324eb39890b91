// Stand-in for the framework's BBorder (javax.baja.ui).
package javax.baja.ui;

import javax.baja.sys.BSimple;

public final class BBorder extends BSimple
{
  public static final BBorder solid = new BBorder();
  public static final BBorder inset = new BBorder();

  private BBorder() {}
}
