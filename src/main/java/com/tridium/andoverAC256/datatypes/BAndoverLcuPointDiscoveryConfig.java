/*
 * Chooses which LCU point kinds discovery learns (SV, flag and IO) and over which address range,
 * up to 32. Both ends of the range must be set and in order before anything is learned.
 */
package com.tridium.andoverAC256.datatypes;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverLcuPointDiscoveryConfig
  extends BStruct
{
  public int getStartAddress()
  {
    return getInt(startAddress);
  }

  public void setStartAddress(int v) {
    setInt(startAddress, v, null);
  }

  /**
   * Start may be 0, which learnAnything treats as off, while stop's range begins at 1.
   */
  public static final Property startAddress = newProperty(0, 0, BFacets.makeInt(0, 32));

  public int getStopAddress()
  {
    return getInt(stopAddress);
  }

  public void setStopAddress(int v) {
    setInt(stopAddress, v, null);
  }

  public static final Property stopAddress = newProperty(0, 32, BFacets.makeInt(1, 32));

  public boolean getSvPoints()
  {
    return getBoolean(svPoints);
  }

  public void setSvPoints(boolean v) {
    setBoolean(svPoints, v, null);
  }

  public static final Property svPoints = newProperty(0, false, null);

  public boolean getFlagPoints()
  {
    return getBoolean(flagPoints);
  }

  public void setFlagPoints(boolean v) {
    setBoolean(flagPoints, v, null);
  }

  public static final Property flagPoints = newProperty(0, false, null);

  public boolean getIoPoints()
  {
    return getBoolean(ioPoints);
  }

  public void setIoPoints(boolean v) {
    setBoolean(ioPoints, v, null);
  }

  public static final Property ioPoints = newProperty(0, false, null);

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  /**
   * The weight is the number of chosen kinds times the number of addresses; for example, SV and IO
   * over addresses 1 to 32 give 2 × 32 = 64.
   */
  public int progressWeight() {
    if (!learnAnything()) return 0;
    int weight = 0;
    if (getSvPoints()) weight++;
    if (getFlagPoints()) weight++;
    if (getIoPoints()) weight++;
    return weight * (getStopAddress() - getStartAddress() + 1);
  }

  public boolean learnAnything() {
    // This is the same gate as in the IOU config: a start of 0, or a stop below start, learns
    // nothing whatever kinds are chosen.
    if ((getStartAddress() == 0) || (getStopAddress() < getStartAddress())) {
      return false;
    }
    return getSvPoints() | getFlagPoints() | getIoPoints();
  }

  static
  {
    TYPE = Sys.loadType(BAndoverLcuPointDiscoveryConfig.class);
  }
}
