// Stand-in for the framework's BEnumWritable (javax.baja.control): a enum point that writes.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumWritable extends BEnumPoint
{
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);

  public boolean isWritablePoint() { return true; }
}
