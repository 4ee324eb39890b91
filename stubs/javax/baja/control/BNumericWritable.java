// Stand-in for the framework's BNumericWritable (javax.baja.control): a numeric point that writes.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable extends BNumericPoint
{
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);

  public boolean isWritablePoint() { return true; }
}
