// Stand-in for the framework's Log (javax.baja.log): writes to standard output. Trace lines are
// written only for logs named in the system property "log.trace" (comma separated; "all" for every
// log).
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Log
{
  public static Log getLog(String name) { return LOGS.computeIfAbsent(name, Log::new); }

  private Log(String name) { this.name = name; }

  public String getLogName() { return name; }

  public boolean isTraceOn()
  {
    String t = System.getProperty("log.trace", "");
    return t.equals("all") || ("," + t + ",").contains("," + name + ",");
  }

  public void trace(String msg) { if (isTraceOn()) print("TRACE", msg); }
  public void message(String msg) { print("MESSAGE", msg); }
  public void warning(String msg) { print("WARNING", msg); }
  public void error(String msg) { print("ERROR", msg); }
  public void error(String msg, Throwable t) { print("ERROR", msg + ": " + t); }

  private void print(String level, String msg) { System.out.println("[" + name + "] " + level + " " + msg); }

  private static final Map<String, Log> LOGS = new ConcurrentHashMap<>();
  private final String name;
}
