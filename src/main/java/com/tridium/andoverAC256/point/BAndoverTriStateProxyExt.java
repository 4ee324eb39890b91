package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.messages.AndoverDataResponse;

import javax.baja.control.BEnumPoint;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndoverTriStateProxyExt represents an Andover AC256 named tri-state data point in the niagara world
 */
public class BAndoverTriStateProxyExt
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
  * Type for BAndoverTriStateProxyExt.
  */
  public static final Type TYPE = Sys.loadType(BAndoverTriStateProxyExt.class);


////////////////////////////////////////////////////////////////
// BIBasicPollable implementation
////////////////////////////////////////////////////////////////

  /**
   * TriState is valid for only enum point
   */
  public boolean isParentLegal(BComponent parent) { return parent instanceof BEnumPoint; }

  /**
   * Sets the value from the read response as this specific data type (Tri State).
   */
  public void setValue(AndoverDataResponse dataResponse)
  {
    // Get the current value so we can set it in a format the way it already was
    BStatusEnum objVals = (BStatusEnum)getReadValue().newCopy();
    // The range of the current enum value is used below to turn the computed number into an enum
    // value.
    BDynamicEnum dynamicEnum = objVals.getValue();
    int outTriVal;
    try
    {
      // Shortcut is when the controller actually gives us the value in tri-state form - thumbs up!
      outTriVal = dataResponse.getTriStateValue();
    }
    catch (Exception e)
    {
      // If the reply is not already in tri-state form, its sign is used, for example 12.5 → 1, 0 →
      // 0 and -3 → -1.
      try
      {
        // Is it a string convertible into a floating point number?
        float outFloatVal = dataResponse.getFloatValue();
        if (outFloatVal == 0) // is zero
          outTriVal = OFF;
        else if (outFloatVal > 0) // is above zero
          outTriVal = FORWARD;
        else // is below zero
          outTriVal = REVERSE;
      }
      catch (Exception e1)
      {
        // As a last fallback the reply is read as binary, giving off → 0 and on → 1. If this also
        // fails, the read fails and rawValue is left unchanged.
        try
        {
          // OK, it doesn't seem to be a number at all, so hope that it's a binary input
          outTriVal = (dataResponse.getBinaryValue() == false) ? OFF : FORWARD;
        }
        catch (Exception e2)
        {
          readFail("unable to convert response to tri-state");
          return;
        }
      }
    }

    // outTriVal is only ever -1, 0 or 1, and it is used as an ordinal in the existing range.
    objVals.setValue(dynamicEnum.getRange().get(outTriVal));
    objVals.setStatusOverridden(!getNativeEnableState());
    readOk(objVals);

    // Also save the raw string value so the user can determine the engineering units
    setRawValue(dataResponse.getStringValue());
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////
  
  public BAndoverTriStateProxyExt(String assignedName) { super(assignedName); }
  public BAndoverTriStateProxyExt() { super(""); }
}
