package com.tridium.andoverAC256.datatypes;

import javax.baja.serial.BSerialBaudRate;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Option settings for the controller's ports and buses. Every property uses flag mask 0. A fresh
 * struct describes 9600 baud for the console, serial port and ACnet, 300 baud for the X bus and
 * 19200 baud for the LBus.
 */
public class BAndoverSetOptionsConfig extends BStruct
{


    /**
     * Baud rates use the serial library's enum, so only rates it defines can be stored. Nothing
     * here checks whether the controller accepts a given rate.
     */
    public BSerialBaudRate getConsolePortSpeed() { return (BSerialBaudRate)get(consolePortSpeed); }
    public void setConsolePortSpeed(BSerialBaudRate v) { set(consolePortSpeed, v, null); }
  /*+ 
   Speed of the console (RS-232) port.
   +*/ 
  public static final Property consolePortSpeed = newProperty(0, BSerialBaudRate.baud9600, null);

    public boolean getConsoleInactivityAutoLogoff() { return getBoolean(consoleInactivityAutoLogoff); }
    public void setConsoleInactivityAutoLogoff(boolean v) { setBoolean(consoleInactivityAutoLogoff, v, null); }
  /*+ 
   Inactivity in the auto logoff refers to time between transactions. If there is an extended period of time
   between transactions, the RS-232 port logs off. (Note: Not applicable for LAN 1.)
   +*/ 
  public static final Property consoleInactivityAutoLogoff = newProperty(0, false, null);

    public boolean getConsoleMessageBuffering() { return getBoolean(consoleMessageBuffering); }
    public void setConsoleMessageBuffering(boolean v) { setBoolean(consoleMessageBuffering, v, null); }
  /*+ 
   If selected, the controller stores messages during a communication outage in a buffer. The controller
   then outputs the messages to the RS-232 port (LAN 1) and to the attached ACnet device when communication
   resumes. If this option is false, any messages initiated during an outage are permanently lost. (Note:
   Not applicable for LAN 1.)
   +*/ 
  public static final Property consoleMessageBuffering = newProperty(0, false, null);

    public BSerialBaudRate getSPortSpeed() { return (BSerialBaudRate)get(sPortSpeed); }
    public void setSPortSpeed(BSerialBaudRate v) { set(sPortSpeed, v, null); }
  /*+ 
   Select the Serial Port Speed. (Note: Not applicable for LAN 1.)
   +*/ 
  public static final Property sPortSpeed = newProperty(0, BSerialBaudRate.baud9600, null);

    /**
     * The serial port defaults to auto logoff and buffering on, while the console port defaults to
     * both off. The two sets are independent properties.
     */
    public boolean getSPortInactivityAutoLogoff() { return getBoolean(sPortInactivityAutoLogoff); }
    public void setSPortInactivityAutoLogoff(boolean v) { setBoolean(sPortInactivityAutoLogoff, v, null); }
  /*+ 
   Inactivity in the auto logoff refers to time between transactions. (Note: Not applicable for LAN 1.)
   +*/ 
  public static final Property sPortInactivityAutoLogoff = newProperty(0, true, null);

    public boolean getSPortMessageBuffering() { return getBoolean(sPortMessageBuffering); }
    public void setSPortMessageBuffering(boolean v) { setBoolean(sPortMessageBuffering, v, null); }
  /*+ 
   If selected, the controller stores messages during a communication outage in a buffer. The controller
   then outputs the messages to the RS-232 port (LAN 1) and to the attached ACnet device when communication
   resumes. If this option is false, any messages initiated during an outage are permanently lost. (Note:
   Not applicable for LAN 1.)
   +*/ 
  public static final Property sPortMessageBuffering = newProperty(0, true, null);

    /**
     * The facets bound the editor to 1 through 32. The default of 1 keeps the value above 0, which
     * the note says a master station needs. Facets only guide editing, and the setter itself
     * stores any int.
     */
    public int getMasterIDNumber() { return getInt(masterIDNumber); }
    public void setMasterIDNumber(int v) { setInt(masterIDNumber, v, null); }
  /*+ 
   This number uniquely identifies the master controller connected to the ACnet. To enable a controller
   to be a master station, this setting must be a value greater than 0. The master controller obtains functions
   and devices from the file server and distributes them to lower-level controllers. (Note: Not applicable
   for LAN 1.)
   +*/ 
  public static final Property masterIDNumber = newProperty(0, 1, BFacets.makeInt(1, 32));

    public BSerialBaudRate getXBusSpeed() { return (BSerialBaudRate)get(xBusSpeed); }
    public void setXBusSpeed(BSerialBaudRate v) { set(xBusSpeed, v, null); }
  /*+ 
   Select the X bus speed. (Note: Not applicable for LAN 1.)
   +*/ 
  public static final Property xBusSpeed = newProperty(0, BSerialBaudRate.baud300, null);

    public BSerialBaudRate getLBusSpeed() { return (BSerialBaudRate)get(lBusSpeed); }
    public void setLBusSpeed(BSerialBaudRate v) { set(lBusSpeed, v, null); }
  /*+ 
   Select the I/O bus 1 (LBus) speed.
   +*/ 
  public static final Property lBusSpeed = newProperty(0, BSerialBaudRate.baud19200, null);

    public BSerialBaudRate getAcnetSpeed() { return (BSerialBaudRate)get(acnetSpeed); }
    public void setAcnetSpeed(BSerialBaudRate v) { set(acnetSpeed, v, null); }
  /*+ 
   Select the ACnet Bus baud rate.
   +*/ 
  public static final Property acnetSpeed = newProperty(0, BSerialBaudRate.baud9600, null);

    /**
     * getType must return this shared instance so every object of the class resolves to the same
     * type.
     */
    public static final Type TYPE = Sys.loadType(BAndoverSetOptionsConfig.class);

    public Type getType()
    {
        return TYPE;
    }


}
