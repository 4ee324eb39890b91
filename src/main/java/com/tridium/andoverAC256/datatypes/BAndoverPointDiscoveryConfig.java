/*
 * Gathers every point-discovery choice: five top-level point kinds plus nested IOU and LCU
 * configs. learnAnything tells whether discovery has any work, and progressWeight totals the work
 * units so progress can be scaled. The nested configs add their own weights and apply their own
 * range gates.
 */
package com.tridium.andoverAC256.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverPointDiscoveryConfig
  extends BStruct
{
  public boolean getSvPoints()
  {
    return getBoolean(svPoints);
  }

  public void setSvPoints(boolean v) {
    setBoolean(svPoints, v, null);
  }

  public static final Property svPoints = newProperty(0, false, null);

  public boolean getSaPoints()
  {
    return getBoolean(saPoints);
  }

  public void setSaPoints(boolean v) {
    setBoolean(saPoints, v, null);
  }

  public static final Property saPoints = newProperty(0, false, null);

  public boolean getSxPoints()
  {
    return getBoolean(sxPoints);
  }

  public void setSxPoints(boolean v) {
    setBoolean(sxPoints, v, null);
  }

  public static final Property sxPoints = newProperty(0, false, null);

  public boolean getUserFlagPoints()
  {
    return getBoolean(userFlagPoints);
  }

  public void setUserFlagPoints(boolean v) {
    setBoolean(userFlagPoints, v, null);
  }

  public static final Property userFlagPoints = newProperty(0, false, null);

  public boolean getSystemFlagPoints()
  {
    return getBoolean(systemFlagPoints);
  }

  public void setSystemFlagPoints(boolean v) {
    setBoolean(systemFlagPoints, v, null);
  }

  public static final Property systemFlagPoints = newProperty(0, false, null);

  public BAndoverIouPointDiscoveryConfig getIou()
  {
    return (BAndoverIouPointDiscoveryConfig) get(iou);
  }

  public void setIou(BAndoverIouPointDiscoveryConfig v) {
    set(iou, v, null);
  }

  public static final Property iou = newProperty(0, new BAndoverIouPointDiscoveryConfig(), null);

  public BAndoverLcuPointDiscoveryConfig getLcu()
  {
    return (BAndoverLcuPointDiscoveryConfig) get(lcu);
  }

  public void setLcu(BAndoverLcuPointDiscoveryConfig v) {
    set(lcu, v, null);
  }

  public static final Property lcu = newProperty(0, new BAndoverLcuPointDiscoveryConfig(), null);

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  /**
   * User and system flags are learned together, so setting either or both counts once.
   */
  public boolean learnFlags() {
    return getUserFlagPoints() | getSystemFlagPoints(); } 
  /**
   * Each top-level kind adds 1, the flag pair adds 1, and the nested configs add their
   * address-based weights. For example, SV plus both flag kinds plus an LCU config learning SV
   * over addresses 1 to 4 give 1 + 1 + 4 = 6. The total is 0 exactly when learnAnything is false,
   * since every nested gate that passes adds at least 1.
   */
  public int progressWeight() { int weight = 0;
    if (getSvPoints()) weight++;
    if (getSaPoints()) weight++;
    if (getSxPoints()) weight++;
    if (learnFlags()) weight++;
    weight += getLcu().progressWeight();
    weight += getIou().progressWeight();
    return weight;
  }

  public boolean learnAnything() {
    // The non-short-circuit | evaluates every nested check, but the result matches what || would
    // give.
    return (getSvPoints() | getSaPoints() | getSxPoints() | learnFlags() | getLcu().learnAnything() | getIou().learnAnything());
  }

  static
  {
    TYPE = Sys.loadType(BAndoverPointDiscoveryConfig.class);
  }
}
