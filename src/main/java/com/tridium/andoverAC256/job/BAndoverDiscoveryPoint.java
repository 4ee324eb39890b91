package com.tridium.andoverAC256.job;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Point found via Andover controller point discovery
 */
public class BAndoverDiscoveryPoint
  extends
    BStruct
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.andoverAC256.job.BAndoverDiscoveryPoint(1710995537)1.0$ @*/

////////////////////////////////////////////////////////////////
// Property "assignedName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code assignedName} property.
   * The discovered assigned name
   * @see #getAssignedName
   * @see #setAssignedName
   */
  public static final Property assignedName = newProperty(0, "F1", null);

  /**
   * Get the {@code assignedName} property.
   * The discovered assigned name
   * @see #assignedName
   */
  public String getAssignedName() { return getString(assignedName); }

  /**
   * Set the {@code assignedName} property.
   * The discovered assigned name
   * @see #assignedName
   */
  public void setAssignedName(String v) { setString(assignedName, v, null); }

////////////////////////////////////////////////////////////////
// Property "valueString"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code valueString} property.
   * The string representation of the current value
   * @see #getValueString
   * @see #setValueString
   */
  public static final Property valueString = newProperty(0, "", null);

  /**
   * Get the {@code valueString} property.
   * The string representation of the current value
   * @see #valueString
   */
  public String getValueString() { return getString(valueString); }

  /**
   * Set the {@code valueString} property.
   * The string representation of the current value
   * @see #valueString
   */
  public void setValueString(String v) { setString(valueString, v, null); }

////////////////////////////////////////////////////////////////
// Property "origin"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code origin} property.
   * The table and domain the point was found in
   * @see #getOrigin
   * @see #setOrigin
   */
  public static final Property origin = newProperty(0, "", null);

  /**
   * Get the {@code origin} property.
   * The table and domain the point was found in
   * @see #origin
   */
  public String getOrigin() { return getString(origin); }

  /**
   * Set the {@code origin} property.
   * The table and domain the point was found in
   * @see #origin
   */
  public void setOrigin(String v) { setString(origin, v, null); }

////////////////////////////////////////////////////////////////
// Property "pointNotes"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pointNotes} property.
   * Point detail notes, if any
   * @see #getPointNotes
   * @see #setPointNotes
   */
  public static final Property pointNotes = newProperty(0, "", null);

  /**
   * Get the {@code pointNotes} property.
   * Point detail notes, if any
   * @see #pointNotes
   */
  public String getPointNotes() { return getString(pointNotes); }

  /**
   * Set the {@code pointNotes} property.
   * Point detail notes, if any
   * @see #pointNotes
   */
  public void setPointNotes(String v) { setString(pointNotes, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverDiscoveryPoint.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

        public
  BAndoverDiscoveryPoint()
  {
  }

  /**
   * Used for system-table and flag points, which carry no notes. Notes are set to an empty string
   * explicitly, so every discovered point has all four properties set. A point built with the
   * no-arg constructor keeps the slot defaults instead: "F1" as the name and the other properties
   * empty.
   */
  public BAndoverDiscoveryPoint(String assigned_name, String value_string,
                                String s_origin)
  {
    setAssignedName(assigned_name);
    setValueString(value_string);
    setOrigin(s_origin);
    setPointNotes("");
  }
  /**
   * Used for IO table points, whose responses supply per-point notes. Values are stored as given.
   * The origin string combines the table and the domain, e.g. "IOU 2 DOM 0" or "SF DOM 0".
   */
  public BAndoverDiscoveryPoint(String assigned_name, String value_string,
                                String s_origin, String s_pointNotes)
  {
    setAssignedName(assigned_name);
    setValueString(value_string);
    setOrigin(s_origin);
    setPointNotes(s_pointNotes);
  }
}
