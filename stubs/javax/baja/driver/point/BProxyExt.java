// Stand-in for the framework's BProxyExt (javax.baja.driver.point): a point's link to a device.
// readOk/readFail/writeOk/writeFail record what the driver found and pass it to the point.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

public abstract class BProxyExt extends BAbstractProxyExt
{
  public static final Property faultCause = newProperty(3, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property readValue = newProperty(3, new BStatusNumeric(), null);
  public static final Property writeValue = newProperty(3, new BStatusNumeric(), null);

  /** A running ext holds the status values of its point's kind. */
  public void started() throws Exception
  {
    getReadValue();
    getWriteValue();
  }

  public void setDeviceFacets(BFacets f) { set(deviceFacets, f, null); }
  public String getFaultCause() { return getString(faultCause); }

  public BStatusValue getReadValue() { return typed(readValue); }
  public BStatusValue getWriteValue() { return typed(writeValue); }
  /** Stand-in plumbing: the value the point wants written. */
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

  /** The status value of this ext's point kind (a numeric one until the ext is in a point). */
  private BStatusValue typed(Property p)
  {
    BStatusValue v = (BStatusValue)get(p);
    BControlPoint point = getParentPoint();
    if (point != null && v.getClass() != point.getOutStatusValue().getClass())
    {
      v = (BStatusValue)point.getOutStatusValue().getType().getInstance();
      set(p, v, null);
    }
    return v;
  }

  public void readOk(BStatusValue v)
  {
    set(readValue, v.newCopy(), null);
    setString(faultCause, "", null);
    BControlPoint point = getParentPoint();
    if (point != null) point.set(point.getProperty("out"), v.newCopy(), null);
  }

  public void readFail(String cause)
  {
    BStatusValue v = (BStatusValue)getReadValue().newCopy();
    v.setStatus(v.getStatus().set(BStatus.FAULT, true));
    set(readValue, v, null);
    setString(faultCause, cause, null);
    BControlPoint point = getParentPoint();
    if (point != null) point.set(point.getProperty("out"), v.newCopy(), null);
  }

  public void writeOk(BStatusValue v)
  {
    BStatusValue w = (BStatusValue)v.newCopy();
    w.setStatus(BStatus.ok);
    set(writeValue, w, null);
    setString(faultCause, "", null);
  }

  public void writeFail(String cause)
  {
    BStatusValue w = (BStatusValue)getWriteValue().newCopy();
    w.setStatus(w.getStatus().set(BStatus.FAULT, true));
    set(writeValue, w, null);
    setString(faultCause, cause, null);
  }

  public void setStale(boolean stale, Context cx)
  {
    BStatusValue v = (BStatusValue)getReadValue().newCopy();
    v.setStatus(v.getStatus().set(BStatus.STALE, stale));
    set(readValue, v, cx);
  }

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }

  public BDevice getDevice()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BDevice) return (BDevice)p;
    return null;
  }

  public BDeviceNetwork getNetwork()
  {
    BDevice d = getDevice();
    return d == null ? null : d.getNetwork();
  }

  public Tuning getTuning() { return tuning; }

  /** Stand-in plumbing: a writable's new value goes to the device through write(). */
  public void writeDesired()
  {
    try { write(null); }
    catch (Exception e) { writeFail(e.toString()); }
  }

  /** The ext's tuning: when its point's value should be written. */
  public final class Tuning
  {
    public void writeDesired() { BProxyExt.this.writeDesired(); }
  }

  public abstract Type getDeviceExtType();
  public abstract BReadWriteMode getMode();
  public abstract boolean write(Context cx) throws Exception;
  public abstract void readSubscribed(Context cx) throws Exception;
  public abstract void readUnsubscribed(Context cx) throws Exception;

  private final Tuning tuning = new Tuning();
}
