// Stand-in for the framework's BStatusEnum (javax.baja.status): the value is kept as a
// BDynamicEnum, whatever enum it is given.
package javax.baja.status;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class BStatusEnum extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }
  public BEnum getEnum() { return getValue(); }
  public void setValue(BEnum v) { set(value, BDynamicEnum.make(v), null); }

  public BValue getValueValue() { return get(value); }
  public void setValueValue(BValue v) { setValue((BEnum)v); }
}
