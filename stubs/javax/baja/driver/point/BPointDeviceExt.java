// Stand-in for the framework's BPointDeviceExt (javax.baja.driver.point): a device's points.
package javax.baja.driver.point;

import javax.baja.agent.AgentList;
import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt extends BComponent implements BIPointFolder
{
  public abstract Type getDeviceType();
  public abstract Type getProxyExtType();
  public abstract Type getPointFolderType();

  public AgentList getAgents(Context cx) { return new AgentList("pointManager"); }

  public BDevice getDevice() { return (BDevice)getParent(); }
  public BPointDeviceExt getDeviceExt() { return this; }
}
