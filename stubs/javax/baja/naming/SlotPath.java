// Stand-in for the framework's SlotPath (javax.baja.naming): a path of slot names; escape()
// makes any text a legal slot name ("$xx" for each character that is not a letter, digit or _).
package javax.baja.naming;

public final class SlotPath
{
  public SlotPath(String body) { this.body = body; }

  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean ok = Character.isLetter(c) || c == '_' || (i > 0 && Character.isDigit(c));
      if (ok && c < 128) b.append(c);
      else b.append('$').append(String.format("%02x", (int)c));
    }
    return b.toString();
  }

  public String toString() { return "slot:" + body; }

  private final String body;
}
