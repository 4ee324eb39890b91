// Stand-in for the framework's BStatusBoolean (javax.baja.status).
package javax.baja.status;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class BStatusBoolean extends BStatusValue
{
  public static final Property value = newProperty(0, false, null);

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { setBoolean(value, v, null); }

  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
