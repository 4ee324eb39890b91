// Stand-in for the framework's Clock (javax.baja.sys): invokes an action on a component later,
// once or periodically, on a timer thread.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  public static long time() { return System.currentTimeMillis(); }

  public static Ticket schedule(BComponent c, BRelTime delay, Action a, BValue arg)
  {
    return new Ticket(TIMER.schedule(() -> fire(c, a, arg), delay.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action a, BValue arg)
  {
    long ms = Math.max(1, period.getMillis());
    return new Ticket(TIMER.scheduleAtFixedRate(() -> fire(c, a, arg), ms, ms, TimeUnit.MILLISECONDS));
  }

  private static void fire(BComponent c, Action a, BValue arg)
  {
    try { c.invoke(a, arg, null); }
    catch (RuntimeException e) { e.printStackTrace(); }
  }

  public static final class Ticket
  {
    Ticket(ScheduledFuture<?> f) { this.f = f; }
    public void cancel() { f.cancel(false); }
    private final ScheduledFuture<?> f;
  }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });
}
