// Stand-in for the framework's Property (javax.baja.sys).
package javax.baja.sys;

public final class Property extends Slot
{
  Property(int flags, BValue def) { super(flags); this.def = def; }

  /**
   * Ignores cx and the lexicon; the framework's version tries the lexicon first.
   */
  public String getDefaultDisplayName(Context cx)
  {
    // "timestamp" -> "Timestamp", "assignedName" -> "Assigned Name"
    String name = getName();
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (i == 0) s.append(Character.toUpperCase(c));
      else if (Character.isUpperCase(c) && !Character.isUpperCase(name.charAt(i - 1))) s.append(' ').append(c);
      else s.append(c);
    }
    return s.toString();
  }

  final BValue def;
  boolean dynamic;
}
