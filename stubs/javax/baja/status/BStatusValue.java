// Stand-in for the framework's BStatusValue (javax.baja.status): a value with its status.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class BStatusValue extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus s) { set(status, s, null); }
  public void setStatusOverridden(boolean b) { setStatus(getStatus().set(BStatus.OVERRIDDEN, b)); }
  public void setStatusFault(boolean b) { setStatus(getStatus().set(BStatus.FAULT, b)); }

  /** Stand-in plumbing: the plain value (a BDouble, BBoolean, BString or BDynamicEnum). */
  public abstract BValue getValueValue();
  public abstract void setValueValue(BValue v);

  public String toString() { return getValueValue() + " " + getStatus(); }
}
