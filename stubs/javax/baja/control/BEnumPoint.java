// Stand-in for the framework's BEnumPoint (javax.baja.control): a read-only enum point.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumPoint extends BControlPoint
{
  public static final Property out = newProperty(1, new BStatusEnum(), null);

  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
