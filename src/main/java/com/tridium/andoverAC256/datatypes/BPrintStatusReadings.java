package com.tridium.andoverAC256.datatypes;

import com.tridium.andoverAC256.BAndoverDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPrintStatusReadings represents the controller status
 * details that are provided by Andover
 *
 */
public class BPrintStatusReadings
    extends BComponent
{

    /**
     * One shared type and icon serve every instance, and getType and getIcon return them.
     */
    public static final Type TYPE = Sys.loadType(BPrintStatusReadings.class);
    private static final BIcon icon = BIcon.std("deviceData.png");

    /**
     * All readings use flag mask 67. They hold placeholder defaults until a status report sets
     * them: a hyphen for text and 0 or 1 for counts.
     */
    public int getUnitNumber() { return getInt(unitNumber); }
    public void setUnitNumber(int v) { setInt(unitNumber, v, null); }
    /*+
  Unit Number is the IO bus address (lbus/xbus) of the controller, with 0 being a master.
  +*/
    public static final Property unitNumber = newProperty(67, 0, null);


    /**
     * The default is 1, so a nonzero count does not by itself show that a report was read.
     */
    public int getNumberAttachedIOUs() { return getInt(numberAttachedIOUs); }
    public void setNumberAttachedIOUs(int v) { setInt(numberAttachedIOUs, v, null); }
    /*+
   Number of IOUs attached on the LBUS/XBUS.
  +*/
    public static final Property numberAttachedIOUs = newProperty(67, 1, null);


    /**
     * Held as a single String, so a list of addresses and the hyphen for none share one field.
     * Callers have to parse it themselves.
     */
    public String getIouCommFaults() { return getString(iouCommFaults); }
    public void setIouCommFaults(String v) { setString(iouCommFaults, v, null); }
    /*+
   Addresses of IOUs with communication faults. Each IOU has a physical address from 1 - 16 on the LBUS/XBUS.
  +*/
    public static final Property iouCommFaults = newProperty(67, "-", null);


    public String getIouOverrides() { return getString(iouOverrides); }
    public void setIouOverrides(String v) { setString(iouOverrides, v, null); }
    /*+
   IOUs (including the controller in IOU 0 position) which have an override in place (binary variables only).
  +*/
    public static final Property iouOverrides = newProperty(67, "-", null);


    public int getNumberLCUs() { return getInt(numberLCUs); }
    public void setNumberLCUs(int v) { setInt(numberLCUs, v, null); }
    /*+
  Shows how many LCUs are defined in the Enter LCU window.
  +*/
    public static final Property numberLCUs = newProperty(67, 0, null);


    public String getLCUCommFaults() { return getString(LCUCommFaults); }
    public void setLCUCommFaults(String v) { setString(LCUCommFaults, v, null); }
    /*+
    LCUs (up to a maximum of three) that cannot communicate with each other.
  +*/
    public static final Property LCUCommFaults = newProperty(67, "-", null);

    /**
     * The hyphen default matches what the note says prints when no classes are disabled.
     */
    public String getDisabledVarClasses() { return getString(disabledVarClasses); }
    public void setDisabledVarClasses(String v) { setString(disabledVarClasses, v, null); }
    /*+
    Disabled Variable Classes
    Lists all the disabled variable classes, each separated by a comma. Message terminator signals end of
    the message. The end of the message is separated by a period (.). If there are no disabled variable classes,
    a hyphen (-) will print.
  +*/
    public static final Property disabledVarClasses = newProperty(67, "-", null);


    public int getNumberFailures() { return getInt(numberFailures); }
    public void setNumberFailures(int v) { setInt(numberFailures, v, null); }
    /*+
  Number of failures encountered since last system shutdown. Under normal conditions, this number is
    0 (sizing). When a CPU failure occurs, the report displays 1. If you do not clear this number before
    the next system shutdown, the report continues with 2, 3, etc.
  +*/
    public static final Property numberFailures = newProperty(67, 0, null);


    /**
     * Stored as text in the controller's MMDDYY and HHMM form rather than as BAbsTime, so this
     * class applies no time zone handling.
     */
    public String getAndoverDateTime() { return getString(andoverDateTime); }
    public void setAndoverDateTime(String v) { setString(andoverDateTime, v, null); }
    /*+
   Indicates the current date and time in the controller. You can set the controller's internal clock
    from the host and then inspect this field. Note that every time there is an active controller memory
    copy, the controller sets its own internal clock and the field displays the controller's UTC time. The
    format of the date and time in the controller is MMDDYY and HHMM. A P on the end of HHMM indicates
    PM. The day of the week is displayed in parenthesis at the end of the date/time stamp.
  +*/
    public static final Property andoverDateTime = newProperty(67, "-", null);

    @Override
    public Type getType()
    {
        return TYPE;
    }

    @Override
    public BIcon getIcon()
    {
        return icon;
    }

    /**
     * Limits placement to BAndoverDevice parents, so adding this component under any other parent
     * is rejected.
     */
    @Override
    public boolean isParentLegal(BComponent parent) {

        return parent instanceof BAndoverDevice;
    }
}
