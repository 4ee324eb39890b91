// Stand-in for the framework's BPointFolder (javax.baja.driver.point): a folder of points.
package javax.baja.driver.point;

import javax.baja.sys.BComplex;
import javax.baja.util.BFolder;

public class BPointFolder extends BFolder implements BIPointFolder
{
  public BPointDeviceExt getDeviceExt()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BPointDeviceExt) return (BPointDeviceExt)p;
    return null;
  }
}
