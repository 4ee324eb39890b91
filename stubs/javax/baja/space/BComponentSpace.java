// Stand-in for the framework's BComponentSpace (javax.baja.space): the workbench and the station
// share one local space here, so sync() has nothing to do.
package javax.baja.space;

public final class BComponentSpace
{
  public static final BComponentSpace LOCAL = new BComponentSpace();

  public void sync() {}
}
