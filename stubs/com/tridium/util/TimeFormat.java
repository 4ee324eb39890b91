// Stand-in for the framework's TimeFormat (com.tridium.util): formats a time with a pattern such
// as "YYMMDD_HHmm" (YY year, MM month, DD day, HH hour, mm minute, ss second).
package com.tridium.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class TimeFormat
{
  public static String format(long millis, String pattern)
  {
    String p = pattern.replace("YY", "yy").replace("DD", "dd");
    return DateTimeFormatter.ofPattern(p).format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
  }
}
