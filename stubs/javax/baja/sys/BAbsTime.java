// Stand-in for the framework's BAbsTime (javax.baja.sys): a point in time, in local time.
package javax.baja.sys;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public final class BAbsTime extends BSimple
{
  public static final BAbsTime NULL = new BAbsTime(0);

  public static BAbsTime now() { return make(System.currentTimeMillis()); }
  /** Stand-in plumbing: the time of a millisecond count since 1970. */
  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  private BAbsTime(long millis)
  {
    this.millis = millis;
    // Calendar fields here come from the JVM's default time zone; the framework's BAbsTime carries
    // its own BTimeZone.
    this.t = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
  }

  public long getMillis() { return millis; }
  public boolean isAfter(BAbsTime other) { return millis > other.millis; }
  public int getYear() { return t.getYear(); }
  public BMonth getMonth() { return BMonth.make(t.getMonthValue() - 1); }
  public int getDay() { return t.getDayOfMonth(); }
  public BWeekday getWeekday() { return BWeekday.make(t.getDayOfWeek().getValue() % 7); }
  public int getHour() { return t.getHour(); }
  public int getMinute() { return t.getMinute(); }
  public int getSecond() { return t.getSecond(); }
  public int getDayOfYear() { return t.getDayOfYear(); }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public String toString() { return this == NULL ? "null" : t.withNano(0).toString().replace('T', ' '); }

  private final long millis;
  private final LocalDateTime t;
}
