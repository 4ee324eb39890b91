// Stand-in for the framework's BBooleanWritable (javax.baja.control): a boolean point that writes.
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable extends BBooleanPoint
{
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);

  public boolean isWritablePoint() { return true; }
}
