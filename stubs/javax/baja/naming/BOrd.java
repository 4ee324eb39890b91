// Stand-in for the framework's BOrd (javax.baja.naming): a name that resolves to an object.
// "file:" names the station's file space and "file:<path>" a file in it; "station:|slot:<path>"
// a component below the station root.
package javax.baja.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;

public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");

  public static BOrd make(String s) { return new BOrd(s); }

  private BOrd(String s) { this.s = s; }

  public BObject get() { return get(null); }

  public BObject get(BObject base)
  {
    if (s.equals("file:")) return BFileSystem.INSTANCE;
    if (s.startsWith("file:")) return BFileSystem.INSTANCE.findFile(new FilePath(s.substring(5)));
    int i = s.indexOf("slot:");
    if (i == -1) throw new UnresolvedException(s);
    BObject o = Sys.getStation();
    for (String name : s.substring(i + 5).split("/"))
    {
      if (name.isEmpty()) continue;
      o = ((BComplex)o).get(name);
      if (o == null) throw new UnresolvedException(s);
    }
    return o;
  }

  /** Thrown when an ord names nothing. */
  public static final class UnresolvedException extends RuntimeException
  {
    UnresolvedException(String ord) { super("cannot resolve " + ord); }
  }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public String toString() { return s; }

  private final String s;
}
