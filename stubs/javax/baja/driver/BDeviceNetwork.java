// Stand-in for the framework's BDeviceNetwork (javax.baja.driver): a network of devices, with a
// status and a fault cause.
package javax.baja.driver;

import javax.baja.license.Feature;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

public abstract class BDeviceNetwork extends BComponent
{
  public static final Property status = newProperty(3, BStatus.ok, null);
  public static final Property faultCause = newProperty(3, "", null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }

  /** Stand-in plumbing: the network's fault, or its end (null). */
  protected void setFault(String cause)
  {
    set(status, getStatus().set(BStatus.FAULT, cause != null), null);
    setString(faultCause, cause == null ? "" : cause, null);
  }

  public Feature getLicenseFeature() { return null; }
  public abstract Type getDeviceType();
  public abstract Type getDeviceFolderType();
}
