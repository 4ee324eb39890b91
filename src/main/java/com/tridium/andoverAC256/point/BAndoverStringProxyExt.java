package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.messages.AndoverDataResponse;

import javax.baja.control.BStringPoint;
import javax.baja.status.BStatusString;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndoverStringProxyExt represents an Andover AC256 named data point in the niagara world
 */
public class BAndoverStringProxyExt
  extends BAndoverProxyExt
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Get type for this instance.
   */
  public Type getType() { return TYPE; }

 /**
  * Type for BAndoverStringProxyExt.
  */
  public static final Type TYPE = Sys.loadType(BAndoverStringProxyExt.class);

////////////////////////////////////////////////////////////////
// BIBasicPollable implementation
////////////////////////////////////////////////////////////////

 /**
  * String is valid for only string point
  */
  public boolean isParentLegal(BComponent parent) { return parent instanceof BStringPoint; }

 /**
  * Sets the value from the read response as this specific data type (String).
  */
  public void setValue(AndoverDataResponse dataResponse)
  {
    // Get the current value so we can set it in a format the way it already was
    try
    {
      // A copy of the current read value is filled in, so its existing form carries over and only
      // the value and the overridden flag change.
      BStatusString objVals = (BStatusString)getReadValue().newCopy();
      objVals.setValue( dataResponse.getStringValue());
      // A point that was last read as disabled in the controller is shown with overridden status.
      objVals.setStatusOverridden(!getNativeEnableState());
      readOk(objVals);

	  // Also save the raw string value so the user can determine the engineering units
	  setRawValue(dataResponse.getStringValue());
    }
    catch (Exception e)
    {
      // Any failure while building or setting the value is reported as a read failure, and
      // rawValue is then left unchanged.
      readFail(e.toString());
    }
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public BAndoverStringProxyExt(String assignedName) { super(assignedName); }
  public BAndoverStringProxyExt() { super(""); }
}
