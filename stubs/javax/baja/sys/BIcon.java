// Stand-in for the framework's BIcon (javax.baja.sys): names an image; nothing is drawn here.
package javax.baja.sys;

public final class BIcon extends BSimple
{
  public static BIcon std(String name) { return new BIcon(name); }
  public static BIcon make(BIcon base, BIcon badge) { return new BIcon(base.name + "+" + badge.name); }

  private BIcon(String name) { this.name = name; }

  public String toString() { return name; }

  private final String name;
}
