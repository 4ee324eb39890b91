// Stand-in for the framework's BBasicDevice (com.tridium.basicdriver): a device that its network
// pings; pingOk and pingFail set its status.
package com.tridium.basicdriver;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.driver.BDevice;

public abstract class BBasicDevice extends BDevice
{
  public static final Action ping = newAction(0, null);
  public static final Action upload = newAction(0, null);
  public static final Action download = newAction(0, null);

  public void ping() { invoke(ping, null, null); }
  public void doPing() { pingOk(); }
  public void doUpload() {}
  public void doDownload() {}

  public void pingOk()
  {
    set(status, ((BStatus)get(status)).set(BStatus.DOWN, false), null);
    setString(faultCause, "", null);
  }

  public void pingFail(String cause)
  {
    set(status, ((BStatus)get(status)).set(BStatus.DOWN, true), null);
    setString(faultCause, cause, null);
  }
}
