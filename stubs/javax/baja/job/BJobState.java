// Stand-in for the framework's BJobState (javax.baja.job).
package javax.baja.job;

import javax.baja.sys.BFrozenEnum;

public final class BJobState extends BFrozenEnum
{
  public static final BJobState unknown = new BJobState(0);
  public static final BJobState running = new BJobState(1);
  public static final BJobState canceling = new BJobState(2);
  public static final BJobState canceled = new BJobState(3);
  public static final BJobState success = new BJobState(4);
  public static final BJobState failed = new BJobState(5);

  public boolean isRunning() { return this == running; }
  public boolean isComplete() { return this == canceled || this == success || this == failed; }

  private BJobState(int ordinal) { super(ordinal); }
}
