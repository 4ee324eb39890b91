// Stand-in for the framework's BRelTime (javax.baja.sys): a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple
{
  public static BRelTime make(long ms) { return new BRelTime(ms); }
  public static BRelTime makeSeconds(int s) { return new BRelTime(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return new BRelTime(m * 60000L); }
  public static BRelTime makeHours(int h) { return new BRelTime(h * 3600000L); }

  private BRelTime(long ms) { this.ms = ms; }

  public long getMillis() { return ms; }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).ms == ms; }
  public int hashCode() { return Long.hashCode(ms); }
  public String toString() { return ms + "ms"; }

  private final long ms;
}
