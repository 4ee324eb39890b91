// Stand-in for the framework's BControlPoint (javax.baja.control): a point whose value ("out")
// comes from its proxy ext. Writable points hand their set value and auto to the ext's write.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets f) { set(facets, f, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt ext) { set(proxyExt, ext, null); }

  public boolean isWritablePoint() { return false; }

  /** Stand-in plumbing: the point's present value. */
  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }

  protected void subscribed()
  {
    if (getProxyExt() instanceof BProxyExt)
    {
      try { ((BProxyExt)getProxyExt()).readSubscribed(null); }
      catch (Exception e) { e.printStackTrace(); }
    }
  }

  /** Stand-in plumbing (a writable's set action): the value to write, then the ext's write. */
  public void doSet(BValue value)
  {
    if (!isWritablePoint() || !(getProxyExt() instanceof BProxyExt)) return;
    BProxyExt ext = (BProxyExt)getProxyExt();
    BStatusValue v = (BStatusValue)ext.getWriteValue().newCopy();
    v.setValueValue(value);
    v.setStatus(BStatus.ok);
    ext.setWriteValue(v);
    ext.writeDesired();
  }

  /** Stand-in plumbing (a writable's auto action): a null value, then the ext's write. */
  public void doAuto()
  {
    if (!isWritablePoint() || !(getProxyExt() instanceof BProxyExt)) return;
    BProxyExt ext = (BProxyExt)getProxyExt();
    BStatusValue v = (BStatusValue)ext.getWriteValue().newCopy();
    v.setStatus(BStatus.nullStatus);
    ext.setWriteValue(v);
    ext.writeDesired();
  }

  public String toString() { return getOutStatusValue().toString(); }
}
