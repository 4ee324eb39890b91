// Stand-in for the framework's BStringWritable (javax.baja.control): a string point that writes.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringWritable extends BStringPoint
{
  public static final Type TYPE = Sys.loadType(BStringWritable.class);

  public boolean isWritablePoint() { return true; }
}
