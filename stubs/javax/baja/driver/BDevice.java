// Stand-in for the framework's BDevice (javax.baja.driver): a device below a network, with a
// status (disabled, down after a failed ping) and a fault cause.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

public abstract class BDevice extends BComponent
{
  public static final Property status = newProperty(3, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(3, "", null);

  public BStatus getStatus()
  {
    BStatus s = (BStatus)get(status);
    return s.set(BStatus.DISABLED, !getBoolean(enabled));
  }

  public String getFaultCause() { return getString(faultCause); }

  public BDeviceNetwork getNetwork()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDeviceNetwork) return (BDeviceNetwork)p;
    return null;
  }

  public abstract Type getNetworkType();
}
