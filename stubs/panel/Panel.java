// Stand-in for an Andover AC256 panel on its serial line: it plays one panel over TCP, answering
// the commands the driver sends from a state loaded from a text file, and keeps what it is told.
// It prints every command line it receives.
//
// The state file: one setting a line, '#' starts a comment.
//   devicePassword <text>      the password that brings the P> prompt
//   userPassword <text>        the password that brings the status report and the R> prompt
//   unit <n>                   the unit number in the status report
//   ious <n>                   attached IOUs
//   lcus <n>                   defined LCUs: domains 1..n
//   domains <true|false>       false: the panel has no DOM keyword (default true)
//   clockSet <true|false>      false: the status report asks "Enter System Time"
//   optionsSet <true|false>    false: the status report asks "Set System Options"
//   programLost <true|false>   true: the logon asks the startup questions instead
//   point <table> <domain> <name> <enabled|disabled> <value...>
//                              table: SV, SA, SX, UF (user flag) or SF (system flag)
//   io <iou> <domain> <name> <units> <enabled|disabled> <value...>
//                              an IO line of an IOU (in an LCU domain the IOU is 1)
//   record <domain> <hex>      a program record; DUMP ALL adds its "$" checksum
package panel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Panel
{
  static final String BELL = "\u0007";
  static final String[] OPTIONS = {
    "Console Port Speed", "Console Inactivity Auto Logoff", "Console Message Buffering", "S-Port Speed",
    "S-Port Inactivity Auto Logoff", "S-Port Message Buffering", "Master I.D. Number", "X-Bus Speed",
    "L-Bus Speed", "ACNET Speed" };

  /** A variable of the panel. */
  public static final class Point
  {
    Point(String table, int domain, String name, String units, boolean enabled, String value)
    {
      this.table = table; this.domain = domain; this.name = name; this.units = units; this.enabled = enabled; this.value = value;
    }
    public final String table, name, units;
    public final int domain;
    public volatile boolean enabled;
    public volatile String value;
  }

  public Panel(List<String> stateLines)
  {
    for (String raw : stateLines)
    {
      String line = raw.replaceAll("#.*", "").trim();
      if (line.isEmpty()) continue;
      String[] t = line.split("\\s+");
      switch (t[0])
      {
        case "devicePassword": devicePassword = t[1]; break;
        case "userPassword": userPassword = t[1]; break;
        case "unit": unit = Integer.parseInt(t[1]); break;
        case "ious": ious = Integer.parseInt(t[1]); break;
        case "lcus": lcus = Integer.parseInt(t[1]); break;
        case "domains": domains = Boolean.parseBoolean(t[1]); break;
        case "clockSet": clock = Boolean.parseBoolean(t[1]) ? Duration.ZERO : null; break;
        case "optionsSet": optionsSet = Boolean.parseBoolean(t[1]); break;
        case "programLost": programLost = Boolean.parseBoolean(t[1]); break;
        case "point": points.add(new Point(t[1], Integer.parseInt(t[2]), t[3], "", t[4].equals("enabled"), rest(line, 5))); break;
        case "io": points.add(new Point("IO" + t[1], Integer.parseInt(t[2]), t[3], t[4], t[5].equals("enabled"), rest(line, 6))); break;
        case "record": program(Integer.parseInt(t[1])).add(t[2]); break;
        default: throw new IllegalArgumentException("unknown state line: " + raw);
      }
    }
  }

  public static Panel load(Path stateFile) throws IOException { return new Panel(Files.readAllLines(stateFile)); }

  private static String rest(String line, int tokens)
  {
    String s = line;
    for (int i = 0; i < tokens; i++) s = s.replaceFirst("^\\S+\\s*", "");
    return s;
  }

////////////////////////////////////////////////////////////////
// What it holds
////////////////////////////////////////////////////////////////

  public Point point(int domain, String name)
  {
    for (Point p : points) if (p.domain == domain && p.name.equals(name)) return p;
    return null;
  }

  public synchronized List<String> program(int domain) { return programs.computeIfAbsent(domain, d -> new ArrayList<>()); }
  public synchronized Map<String, String> options() { return new LinkedHashMap<>(options); }
  public synchronized boolean isClockSet() { return clock != null; }
  public synchronized List<String> received() { return new ArrayList<>(received); }

  /** The panel's date and time, e.g. "12/18/26 10:15:00 FRI", or the unset clock's asterisks. */
  synchronized String clockText()
  {
    if (clock == null) return "0*** 0***";
    return LocalDateTime.now().plus(clock).format(DateTimeFormatter.ofPattern("MM/dd/yy HH:mm:ss EEE", Locale.ENGLISH)).toUpperCase();
  }

////////////////////////////////////////////////////////////////
// The line
////////////////////////////////////////////////////////////////

  /** Listens on loopback; port 0 takes any free port. Returns the port; clients are served in turn. */
  public int listen(int port) throws IOException
  {
    server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
    Thread t = new Thread(() ->
    {
      while (!server.isClosed())
      {
        try (Socket s = server.accept()) { serve(s.getInputStream(), s.getOutputStream()); }
        catch (IOException e) { }
      }
    }, "panel");
    t.setDaemon(true);
    t.start();
    return server.getLocalPort();
  }

  public void close() throws IOException { if (server != null) server.close(); }

  void serve(InputStream in, OutputStream out) throws IOException
  {
    this.out = out;
    mode = Mode.LOGGED_OUT;
    StringBuilder line = new StringBuilder();
    for (int b; (b = in.read()) != -1; )
    {
      char c = (char)b;
      if (mode == Mode.RELOAD) { reload(c); continue; }
      if (c == 27) { line.setLength(0); continue; }                 // ESC cancels the line
      if (mode == Mode.CONFIRM && (c == 'Y' || c == 'y')) { clearMemory(); continue; }
      if (c == '\n' || c == '\r')
      {
        String l = line.toString().trim();
        line.setLength(0);
        if (!l.isEmpty()) { System.out.println("panel <- " + l); received.add(l); command(l); }
        continue;
      }
      if (c < 32) continue;                                          // XON/XOFF and other controls
      line.append(c);
      if (line.toString().equals(devicePassword))                    // logon needs no line end
      {
        System.out.println("panel <- (device password)");
        received.add("(device password)");
        line.setLength(0);
        mode = Mode.P;
        send("\r\nP>");
      }
    }
  }

  private void send(String s) throws IOException
  {
    out.write(s.getBytes(StandardCharsets.ISO_8859_1));
    out.flush();
  }

  private String prompt() { return domain == 0 ? "\r\nR>" : "\r\nR-" + domain + ">"; }
  private void error(String text) throws IOException { send("\r\n?  " + text + "  ?" + BELL + prompt()); }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  private void command(String l) throws IOException
  {
    switch (mode)
    {
      case LOGGED_OUT: return;
      case P:
        if (!l.equals(userPassword)) { send("\r\nP>"); return; }
        if (programLost) { mode = Mode.IOU_QUESTION; send("\r\nProgram lost.  Number of IOUs on the L-Bus (0-16)?"); return; }
        mode = Mode.R;
        domain = 0;
        send(status());
        return;
      case IOU_QUESTION:
        mode = Mode.LCU_QUESTION;
        send("\r\nNumber of LCUs on ACNET (0-127)?");
        return;
      case LCU_QUESTION:
        programLost = false;
        synchronized (this) { programs.clear(); }
        mode = Mode.R;
        send(prompt());
        return;
      case OPTION:
        synchronized (this) { options.put(OPTIONS[option], l); }
        if (++option < OPTIONS.length) send("\r\n" + OPTIONS[option] + "?");
        else { optionsSet = true; mode = Mode.R; send(prompt()); }
        return;
      case CONFIRM:
        mode = Mode.R;
        send(prompt());
        return;
      default:
    }
    String[] t = l.split("\\s+");
    String cmd = t[0].toUpperCase();
    if (l.startsWith("set time ")) { if (setTime(t)) send(prompt()); else error("Invalid Time"); }
    else if (cmd.equals("P") && t.length == 2 && t[1].equals("STATUS")) send(status());
    else if (cmd.equals("P") && t.length == 2 && (t[1].equals("SV") || t[1].equals("SA") || t[1].equals("SX"))) send(table(t[1]) + prompt());
    else if (cmd.equals("P") && t.length == 2 && t[1].equals("SF")) send(flags() + prompt());
    else if (cmd.equals("P") && t.length == 2 && t[1].matches("\\d+")) send(io(Integer.parseInt(t[1])) + prompt());
    else if (cmd.equals("P") && t.length == 3 && t[1].equals("DIS")) enabled(t[2]);
    else if (cmd.equals("P") && t.length == 2) value(t[1]);
    else if ((cmd.equals("DIS") || cmd.equals("EN")) && t.length == 2) enable(t[1], cmd.equals("EN"));
    else if (cmd.equals("MOD") && t.length == 3) modify(t[2], t[1]);
    else if (cmd.equals("DOM") && t.length == 2 && domains) domain(t[1]);
    else if (l.equals("DUMP ALL")) send(dump() + prompt());
    else if (l.equals("CLEAR MEMORY ALL")) { mode = Mode.CONFIRM; send("\r\nCLEAR MEMORY ALL  Are You Sure?"); }
    else if (l.equals("RELOAD")) reloadStart();
    else if (l.equals("OPTION")) { mode = Mode.OPTION; option = 0; send("\r\n" + OPTIONS[0] + "?"); }
    else error("Invalid Keyword");
  }

  private String status()
  {
    StringBuilder s = new StringBuilder("\r\n");
    s.append("Unit Number: ").append(String.format("%2d", unit)).append("   Attached IOUs:  ").append(ious).append("   Scan Interval:  1 Sec\r\n");
    s.append("Comm Faults on IOUs:  -\r\n");
    s.append("Outputs Overridden on IOUs  -\r\n");
    s.append("Attached LCUs:  ").append(lcus).append("\r\n");
    s.append("Comm Faults on LCUs:  -\r\n");
    StringBuilder disabled = new StringBuilder();
    for (Point p : points) if (!p.enabled) disabled.append(disabled.length() == 0 ? "" : ", ").append(p.name);
    s.append("Disabled Vars:  ").append(disabled.length() == 0 ? "-" : disabled).append("\r\n");
    s.append("CPU FAIL  0\r\n");
    s.append(String.format("%-29s", clockText())).append("Rev 4.1\r\n");
    if (clock == null) s.append("Enter System Time\r\n");
    if (!optionsSet) s.append("Set System Options\r\n");
    return s.append(prompt()).toString();
  }

  /** Sets the clock from "set time <year> <MON> <day> <WKD> <hour> <minute> <second>"; false when the line is not that. */
  private boolean setTime(String[] t)
  {
    int month = t.length == 9 && t[3].length() == 3 ? "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC".indexOf(t[3]) : -1;
    if (month % 3 != 0) return false;
    LocalDateTime told;
    try
    {
      told = LocalDateTime.of(Integer.parseInt(t[2]), month / 3 + 1, Integer.parseInt(t[4]),
          Integer.parseInt(t[6]), Integer.parseInt(t[7]), Integer.parseInt(t[8]));
    }
    catch (RuntimeException e) { return false; }
    synchronized (this) { clock = Duration.between(LocalDateTime.now(), told); }
    return true;
  }

  private void value(String name) throws IOException
  {
    Point p = point(domain, name);
    if (p == null) error("Invalid Variable");
    else send("\r\n" + name + "= " + p.value + "\r\n" + prompt().substring(2));
  }

  private void enabled(String name) throws IOException
  {
    Point p = point(domain, name);
    if (p == null) error("Invalid Variable");
    else send("\r\n" + name + "  " + (p.enabled ? "Enabled" : "Disabled") + prompt());
  }

  private void enable(String name, boolean on) throws IOException
  {
    Point p = point(domain, name);
    if (p == null) { error("Invalid Variable"); return; }
    p.enabled = on;
    send(prompt());
  }

  private void modify(String name, String value) throws IOException
  {
    Point p = point(domain, name);
    if (p == null) { error("Invalid Variable"); return; }
    p.value = value;
    send(prompt());
  }

  private void domain(String n) throws IOException
  {
    int d = Integer.parseInt(n);
    if (d < 0 || d > lcus) { error("Non-existent LCU " + d); return; }
    domain = d;
    send(prompt());
  }

  /** Table lines: "LD[SYS] ", the name in 14 columns, "= ", the value in 24 columns, then ",". */
  private static String tableLine(Point p) { return String.format("LD[SYS] %-14s= %-24s,G E 0-0-0\r\n", p.name, p.value); }

  private String table(String table)
  {
    StringBuilder s = new StringBuilder("\r\n");
    for (Point p : points) if (p.domain == domain && p.table.equals(table)) s.append(tableLine(p));
    return s.toString();
  }

  private String flags()
  {
    StringBuilder s = new StringBuilder("\r\nUser Defined Flags\r\n");
    for (Point p : points) if (p.domain == domain && p.table.equals("UF")) s.append(tableLine(p));
    s.append("System Defined Flags\r\n");
    for (Point p : points) if (p.domain == domain && p.table.equals("SF")) s.append(tableLine(p));
    return s.toString();
  }

  /** IO lines: units in columns 0-6, the name in 7-15, "=" in 16, the value from 17. */
  private String io(int iou)
  {
    StringBuilder s = new StringBuilder("\r\n");
    for (Point p : points)
      if (p.domain == domain && p.table.equals("IO" + iou))
        s.append(String.format("%-7s%-9s=%-9s,,E 0-1-1\r\n", p.units, p.name, p.value));
    return s.toString();
  }

  static String checksum(String hex)
  {
    int sum = 0;
    for (int i = 0; i + 1 < hex.length(); i += 2) sum = (sum + Integer.parseInt(hex.substring(i, i + 2), 16)) & 0xFF;
    return String.format("%02X", sum);
  }

  private String dump()
  {
    StringBuilder s = new StringBuilder("\r\n");
    List<String> records = program(domain);
    for (int i = 0; i < records.size(); i++)
      s.append(i == 0 ? '@' : ':').append(records.get(i)).append('$').append(checksum(records.get(i))).append("\r\n");
    if (records.isEmpty()) s.append('@');
    return s.append("&\r\n").toString();
  }

  private void clearMemory() throws IOException
  {
    System.out.println("panel <- Y (memory of domain " + domain + " cleared)");
    program(domain).clear();
    mode = Mode.R;
    send("\r\nMemory Cleared" + prompt());
  }

  /** The panel takes a moment to make room for the program, then asks for the records (XON). */
  private void reloadStart() throws IOException
  {
    mode = Mode.RELOAD;
    reloadText.setLength(0);
    reloaded.clear();
    try { Thread.sleep(300); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    send("\u0011");
  }

  /** Streamed records end in carriage returns; "&" ends the reload, quietly. */
  private void reload(char c) throws IOException
  {
    if (c == '&')
    {
      synchronized (this) { programs.put(domain, new ArrayList<>(reloaded)); }
      System.out.println("panel <- (reload of " + reloaded.size() + " records done)");
      mode = Mode.R;
      return;
    }
    if (c != '\r') { if (c >= 32) reloadText.append(c); return; }
    String r = reloadText.toString();
    reloadText.setLength(0);
    if (r.isEmpty()) return;
    int dollar = r.indexOf('$');
    String hex = dollar < 1 ? "" : r.substring(1, dollar);
    if (dollar < 1 || !hex.matches("([0-9A-Fa-f]{2})*") || !checksum(hex).equalsIgnoreCase(r.substring(dollar + 1)))
    {
      System.out.println("panel <- bad reload block: " + r);
      send("\r\n?  Bad Reload Block  ?\r\n");
      return;
    }
    reloaded.add(hex);
  }

  enum Mode { LOGGED_OUT, P, R, IOU_QUESTION, LCU_QUESTION, OPTION, CONFIRM, RELOAD }

  private boolean domains = true;
  private String devicePassword = "&ne222";
  private String userPassword = "santa";
  private int unit, ious, lcus;
  private Duration clock;
  private volatile boolean optionsSet;
  private volatile boolean programLost;
  private final List<Point> points = new ArrayList<>();
  private final Map<Integer, List<String>> programs = new LinkedHashMap<>();
  private final Map<String, String> options = new LinkedHashMap<>();
  private final List<String> received = java.util.Collections.synchronizedList(new ArrayList<>());
  private final StringBuilder reloadText = new StringBuilder();
  private final List<String> reloaded = new ArrayList<>();
  private ServerSocket server;
  private OutputStream out;
  private volatile Mode mode = Mode.LOGGED_OUT;
  private int domain;
  private int option;
}
