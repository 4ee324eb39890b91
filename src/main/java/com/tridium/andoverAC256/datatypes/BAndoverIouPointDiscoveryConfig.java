/*
 * Chooses whether discovery learns IOU points and over which address range, 0 to 127 inclusive.
 * learnAnything and progressWeight let a caller skip this part and size its progress.
 */
package com.tridium.andoverAC256.datatypes;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverIouPointDiscoveryConfig
  extends BStruct
{
  public boolean getIouPoints()
  {
    return getBoolean(iouPoints);
  }

  public void setIouPoints(boolean v) {
    setBoolean(iouPoints, v, null);
  }

  public static final Property iouPoints = newProperty(0, false, null);

  public int getStartAddress()
  {
    return getInt(startAddress);
  }

  public void setStartAddress(int v) {
    setInt(startAddress, v, null);
  }

  public static final Property startAddress = newProperty(0, 0, BFacets.makeInt(0, 127));

  public int getStopAddress()
  {
    return getInt(stopAddress);
  }

  public void setStopAddress(int v) {
    setInt(stopAddress, v, null);
  }

  public static final Property stopAddress = newProperty(0, 127, BFacets.makeInt(0, 127));

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  /**
   * The weight is one unit per address: start 1 and stop 127 give 127, and it is 0 whenever
   * nothing is to be learned.
   */
  public int progressWeight() {
    if (!learnAnything()) return 0;
    return getStopAddress() - getStartAddress() + 1;
  }

  public boolean learnAnything() {
    // A start of 0, the default, turns this off even with iouPoints set, and so does a reversed
    // range.
    if ((getStartAddress() == 0) || (getStopAddress() < getStartAddress())) {
      return false;
    }
    return getIouPoints();
  }

  static
  {
    TYPE = Sys.loadType(BAndoverIouPointDiscoveryConfig.class);
  }
}
