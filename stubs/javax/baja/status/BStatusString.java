// Stand-in for the framework's BStatusString (javax.baja.status).
package javax.baja.status;

import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class BStatusString extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }

  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { set(value, v, null); }
}
