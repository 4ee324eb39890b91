// Stand-in for the framework's BStatusNumeric (javax.baja.status).
package javax.baja.status;

import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class BStatusNumeric extends BStatusValue
{
  public static final Property value = newProperty(0, BDouble.make(0), null);

  public double getValue() { return ((BDouble)get(value)).getDouble(); }
  public void setValue(double v) { set(value, BDouble.make(v), null); }

  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
