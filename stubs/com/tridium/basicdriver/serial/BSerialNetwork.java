// Stand-in for the framework's BSerialNetwork (com.tridium.basicdriver.serial): a basic network
// on a serial line.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;

import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Property;

public abstract class BSerialNetwork extends BBasicNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }
}
