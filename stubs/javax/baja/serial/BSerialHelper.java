// Stand-in for the framework's BSerialHelper (javax.baja.serial): a network's serial port
// settings. The stand-in's line is a TCP socket, so the port name is "host:port".
package javax.baja.serial;

import javax.baja.status.BStatus;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

public class BSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "", null);
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud9600, null);
  public static final Property status = newProperty(3, BStatus.make(BStatus.DOWN), null);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }
  public BSerialBaudRate getBaudRate() { return (BSerialBaudRate)get(baudRate); }
  public void setBaudRate(BSerialBaudRate v) { set(baudRate, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
}
