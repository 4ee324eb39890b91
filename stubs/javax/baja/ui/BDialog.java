// Stand-in for the framework's BDialog (javax.baja.ui): headless, so a confirm is answered yes
// (4), as a user pressing Yes.
package javax.baja.ui;

public final class BDialog
{
  public static final int YES = 4;

  public static int confirm(BWidget owner, String msg)
  {
    System.out.println("[dialog] " + msg + " -> yes");
    return YES;
  }
}
