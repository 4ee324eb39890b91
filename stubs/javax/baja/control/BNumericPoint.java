// Stand-in for the framework's BNumericPoint (javax.baja.control): a read-only numeric point.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericPoint extends BControlPoint
{
  public static final Property out = newProperty(1, new BStatusNumeric(), null);

  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
}
