package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.enums.BAndoverReadEnabledStateEnum;
import com.tridium.andoverAC256.enums.BAndoverSendDisableEnum;
import com.tridium.andoverAC256.messages.AndoverDataResponse;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStringResponse;
import com.tridium.andoverAC256.messages.AndoverWriteAsyncRequest;
import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BIBasicPollable;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.log.Log;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndoverProxyExt is base class for point extensions in the
 * Andover AC256 driver.
 */
public class BAndoverProxyExt
  extends BBasicProxyExt
  implements BIBasicPollable, AndoverMessageConst
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

 /**
  * The name assigned to this point in Andover controller
  *
  * @return assignedName
  */
  public String getAssignedName() { return getString(assignedName); }

 /**
  * The name assigned to this point in Andover controller
  *
  * @param v
  */
  public void setAssignedName(String v) { setString(assignedName, v, null); }

 /**
  * The raw value of the data point as a string; includes any
  * units or special format information that Andover indicates
  * as part of a data value.
  * 
  *@return rawValue 
  */
  public String getRawValue() { return getString(rawValue); }

 /**
  * The raw value of the data point as a string; includes any
  * units or special format information that Andover indicates
  * as part of a data value.
  * 
  *@param v
  */
  public void setRawValue(String v) { setString(rawValue, v, null); }

 /**
  * The origin of this point in the device
  * 
  * @return pointOrigin
  */
  public String getPointOrigin() { return getString(pointOrigin); }

 /**
  * The origin of this point in the device
  *
  *@param v
  */
  public void setPointOrigin(String v) { setString(pointOrigin, v, null); }

 /**
  * Notes or special information about this point
  *
  * @return pointNotes
  */
  public String getPointNotes() { return getString(pointNotes); }

 /**
  * Notes or special information about this point
  *
  * @param v
  */
  public void setPointNotes(String v) { setString(pointNotes, v, null); }
  
 /**
  * When to send the DIS command before a write
  *
  * @return sendDisableCommand
  */
  public BAndoverSendDisableEnum getSendDisableCommand() { return (BAndoverSendDisableEnum)get(sendDisableCommand); }

 /**
  * When to send the DIS command before a write
  *
  * @param v
  */
  public void setSendDisableCommand(BAndoverSendDisableEnum v) { set(sendDisableCommand, v, null); }
  
 /**
  * When to read the enabled state before a poll
  *
  * @return readEnabledState
  */
  public BAndoverReadEnabledStateEnum getReadEnabledState() { return (BAndoverReadEnabledStateEnum)get(readEnabledState); }

 /**
  * When to read the enabled state before a poll
  *
  * @param v
  */
  public void setReadEnabledState(BAndoverReadEnabledStateEnum v) { set(readEnabledState, v, null); }

 /**
  * Internal slot that records the state of the point's Enable flag
  * as last read from the controller.
  *
  * @return nativeEnableState
  */
  public boolean getNativeEnableState() { return getBoolean(nativeEnableState); }

 /**
  * Internal slot that records the state of the point's Enable flag
  * as last read from the controller.
  *
  * @param v
  */
  public void setNativeEnableState(boolean v) { setBoolean(nativeEnableState, v, null); }
  
 /**
  * PollFrequency
  *
  * @return pollFrequency
  */
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }

 /**
  * PollFrequency
  *
  * @param v
  */
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

 /**
  * Slot for the assignedName property.
  * The name assigned to this point in Andover controller
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getAssignedName
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setAssignedName
  */
  public static final Property assignedName = newProperty(0, "",null);

 /**
  * Slot for the rawValue property.
  * The raw value of the data point as a string; includes any
  * units or special format information that Andover indicates
  * as part of a data value.
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getRawValue
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setRawValue
  */
  public static final Property rawValue = newProperty(7, "",null);

 /**
  * Slot for the pointOrigin property.
  * The origin of this point in the device
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getPointOrigin
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setPointOrigin
  */
  public static final Property pointOrigin = newProperty(1, "unknown",null);

 /**
  * Slot for the pointNotes property.
  * Notes or special information about this point
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getPointNotes
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setPointNotes
  */
  public static final Property pointNotes = newProperty(0, "",null);

 /**
  * Slot for the sendDisableCommand property.
  * When to send the DIS command before a write
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getSendDisableCommand
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setSendDisableCommand
  */
  public static final Property sendDisableCommand = newProperty(0, BAndoverSendDisableEnum.onEveryWrite,null);
  
 /**
  * Slot for the readEnabledState property.
  * When to read the enabled state before a poll
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getReadEnabledState
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setReadEnabledState
  */
  public static final Property readEnabledState = newProperty(0, BAndoverReadEnabledStateEnum.onEveryRead,null);
  
 /**
  * Slot for the nativeEnableState property.
  * Internal slot that records the state of the point's Enable flag
  * as last read from the controller.
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getNativeEnableState
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setNativeEnableState
  */
  public static final Property nativeEnableState = newProperty(3, false,null);
  
 /**
  * Slot for the pollFrequency property.
  * PollFrequency
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#getPollFrequency
  * @see com.tridium.andoverAC256.point.BAndoverProxyExt#setPollFrequency
  */
  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal,null);
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Get type for this instance.
   */
  public Type getType() { return TYPE; }

 /**
  * Type for BAndoverProxyExt.
  */
  public static final Type TYPE = Sys.loadType(BAndoverProxyExt.class);

////////////////////////////////////////////////////////////////
// BIBasicPollable implementation
////////////////////////////////////////////////////////////////

 /**
  * POLL data for this point.
  * 
  * <p>This implementation sends a read command to read the data associated
  * with assignedName and then calls
  * setValue() to set the data in the appropriate Baja type.</p>
  * 
  */
  public void poll()
  {
    // Every step of a poll goes through the device's network. The controller must be on domain 0
    // before each command, and the enable state may be queried before the value is read.
    if (isTraceOn())
      getAcLog().trace(getName() + " :poll for " + getAssignedName());

    // A blank assignedName leaves nothing to address, so nothing is sent and the point's status is
    // left unchanged.
    if (!isValid())
    {
       
      return;
    }

    //
    // Every command we send must be preceded with
    // the correct domain
    //
    if ((device().getCurrentDomain() != 0) && (device().setDomain(0) != 0))
    {
      // Because of the short-circuit, setDomain is only tried when the current domain is not
      // already 0. A nonzero result is treated as failure and stops the poll before any command is
      // sent.
      readFail("domain not set to 0 on read data attempt");
      
      return;
    }

    //
    // First off, do we know our Enable state?
    //
    if (needToReadEnabledState())
    {
      // With readEnabledState set to onlyOnFirstRead, this query runs until one reply succeeds.
      // enabledStateHasBeenRead is cleared again on rename and on subscribe.
      String cmd = "P DIS " + getAssignedName() + '\n';
      AndoverGenericRequest request = new AndoverGenericRequest(cmd, STRING_MESSAGE);
      AndoverStringResponse dResp = (AndoverStringResponse)network().sendSync(request);
      if (dResp != null)
      {
        if (!dResp.isError())
        {
          // Good response back to DIS command. Let's see if the point was enabled
          boolean enabled = false;
          // A reply that does not contain "Enabled" anywhere counts as disabled. An error reply
          // leaves both the stored state and the read flag unchanged, so the query is retried next
          // poll.
          if (dResp.getMessage().indexOf("Enabled") != -1)
            enabled = true;
          setNativeEnableState(enabled);
          enabledStateHasBeenRead = true;
        }
      }
      else
      {
        // A missing reply to the query does not stop the value read below. It only asks the device
        // to check that it is still reachable.
        device().ping();
      }
    }

    // The plain read command is the assigned name followed by a newline. The reply is parsed as a
    // data response and handed to setValue in the subclass.
    String command = "P " + getAssignedName() + '\n';
	AndoverGenericRequest request = new AndoverGenericRequest(command, READ_DATA);
    AndoverDataResponse response = (AndoverDataResponse)network().sendSync(request);
    if (response != null)
    {
      if (!response.isError())
      {
        getAcLog().trace("Read Succeeded!");
        setValue(response);
      }
      else
      {
        getAcLog().trace("Read Response is Error!");
        readFail(response.getError());
      }
    }
    else
    {
      getAcLog().trace("Read Failed - no response!");
      readFail("No Response");
      device().ping();
    }
  }

 /**
  * Return true if assignedName is present and not blank.
  * @return <code>true</code> if this proxy extension is valid.
  */
  public boolean isValid()
  {
    boolean status = false;
    // The name is trimmed before the check, so a name made only of spaces counts as blank.
    if (getAssignedName() != null && getAssignedName().trim().length() > 0) // name is mandatory and not blank
      status = true;
    
      return status;
  }

 /**
  * Overridden by subclasses to convert the response into the point's value.
  */
  public void setValue(AndoverDataResponse dataResponse)
  {
  }

////////////////////////////////////////////////////////////////
// Basic proxy extension 
////////////////////////////////////////////////////////////////
  public void started()
    throws Exception
  {
    super.started();
  }

////////////////////////////////////////////////////////////////
// Property notification such as a rename in Workbench
////////////////////////////////////////////////////////////////

  public void changed(Property property, Context cx)
  {
    super.changed(property, cx);
    
    // Property changes made while the component is not running, such as during loading, cause no
    // stale marking and no writes.
    if (!isRunning()) return;

    if (property.equals(assignedName))
    {
      // Marks the value stale until a poll of the new name succeeds.
      setStale(true, null);
      //
      // We are writable, so push our output to the
      // renamed point in the controller as well.
      //
      if (getParentPoint().isWritablePoint())
      {
        // writeDesired makes the current output go to the newly named controller point, not only
        // to the old one.
        getTuning().writeDesired();
      }

      //
      // The point that we are now mapped to may have a different
      // enable state, so read it again
      //
      enabledStateHasBeenRead = false;

      //
      // Also, we will never send a DISABLE to a point that we are
      // re-pointed to... so send it again, just in case
      //
      disableCommandHasBeenSent = false;
    }
  }

////////////////////////////////////////////////////////////////
// Write support
////////////////////////////////////////////////////////////////  

 /**
  * Write the specified string to the controller
  */
  public boolean sendCommand(String command)
  {
    // Returns true only for a reply that is not an error. A missing reply also triggers a ping,
    // while an error reply does not.
    AndoverGenericRequest request = new AndoverGenericRequest(command, STRING_MESSAGE);
    AndoverStringResponse response = (AndoverStringResponse)network().sendSync(request);
    if (response != null && !response.isError())
    {
      if(isTraceOn()) getAcLog().trace(response.toString());
      return true;
    }
    else
    {
      if(isTraceOn()) getAcLog().error("command not successful: " + command); 
      if (response == null)
        // No chance to talk to the controller? Call ping, just in case
        device().ping();
    }
    return false;
  }
  
  /**
   * Check that we can write and then queue the write up to the network for sending later.
   */
  public boolean write(Context cx)
    throws Exception
  {
    // This always returns false. Writes to writable points are only queued here, and their result
    // is reported later through writeOk or writeFail.
    if (getMode() != BReadWriteMode.readonly)
    {

      BStatusValue outValue =  getWriteValue(); 
      BBasicNetwork basicNetwork = (BBasicNetwork) getNetwork();
      // A null status has no MOD form. It is sent as an EN command instead, which stands in for
      // releasing the point to automatic.
      if (outValue.getStatus().isNull()) // post an Enable command
      {
        try {
          basicNetwork.postWrite(new Runnable() { public final void run() { doAuto(); } });
        } catch (Exception e) {
          writeFail("posting Enable command failed" + e);
          basicNetwork.getLog().error(getSlotPath().toString() + "post Auto failed", e);
        }
      }
      else // post normal write command
      {
        if (basicNetwork.getLog().isTraceOn())
          basicNetwork.getLog().trace("Write <" + this + "> " + outValue);
          
        try {          // queue the write on the network
          basicNetwork.postWrite(new AndoverWriteAsyncRequest(this, outValue));
        } catch (Exception e) {
          writeFail("posting Write Failed,"+e);
          basicNetwork.getLog().error("Could not post write for " + getParent().getName(), e);
        }
      }
    }
    return false;
  }
  
  /**
   * There is no "Automatic" command in Andover.
   * Instead we send an "EN" command. If the point status is null,
   * the way we get here, mimic an Auto by sending "EN". This is an inline
   * runnable passed to the background write queue.
   */
  public void doAuto()
  {
    // On success the point is known to be enabled. The read flag is set too, so onlyOnFirstRead
    // skips the next DIS query.
    String cmd = "EN " + getAssignedName() + '\n';
    AndoverGenericRequest request = new AndoverGenericRequest(cmd, STRING_MESSAGE);
    AndoverStringResponse eResp = (AndoverStringResponse)network().sendSync(request);
    if (eResp != null)
    {
      // Good response back to EN command. Said point we are enabled
      if (!eResp.isError())
      {
        setNativeEnableState(true);
        enabledStateHasBeenRead = true;
      }
    }
  } 
  
 /**
  * Perform the Andover-specific write
  */
  public void doWrite(BStatusValue outValue)
  {
      outValue.getStatus().isNull();

      // If the point is subscribed, a poll follows the write so the read value shows what the
      // controller now holds.
      updateOutput(outValue != null ? outValue : getWriteValue());
      if (getParentPoint().isSubscribed())
        poll();
  }

 /**
  * This is a private helper method to complete a write operation
  * <p>Update the <code>value</code> field in the device to the
  * <i>out</i> parameter <code>value</code>. 
  * @param value The value that you want to write.
  * @return <code>true</code> if successful, <code>false</code> otherwise.
  */
  private final boolean updateOutput (BStatusValue value)
  {
    // DIS is sent ahead of MOD. If DIS fails, the MOD is still attempted and the sent flag stays
    // false, so onlyOnFirstWrite tries DIS again on the next write.
    if (needToSendDisableCommand() && sendCommand("DIS " + getAssignedName() + '\n'))
    {
      // If the command was successfully sent, mark it
      disableCommandHasBeenSent = true;
    }

    String outValue = null;
    // Booleans are sent as ON/OFF and enums as their ordinal. Numbers are converted through
    // formatFloatString, and strings are sent as they are.
    if (value instanceof BStatusBoolean)
    {
      boolean bval = ((BStatusBoolean)value).getValue();
      if (bval == true)
        outValue = "ON";
      if (bval == false)
        outValue = "OFF";
    }
    else if (value instanceof BStatusNumeric)
    {
      double dval =  ((BStatusNumeric)value).getValue();
      outValue = formatFloatString(new Float(dval));
    }
    else if (value instanceof BStatusString)
    {
      outValue = ((BStatusString)value).getValue();
    }
    else if (value instanceof BStatusEnum)
    {
      BEnum enumVal = ((BStatusEnum)value).getEnum();
      outValue = Integer.toString(enumVal.getOrdinal());
    }

    else // what flavor for the status is this?
    {
      writeFail("unsupported data type");
      return false;
    }

    if(outValue == null)
    {
      writeFail("cannot write null to device");
      return false;
    }
    // For example, a numeric 72.5 on point ZN1 gives "MOD 72.50 ZN1\n".
    String command = "MOD " + outValue + " " + getAssignedName() + '\n';
    AndoverGenericRequest request = new AndoverGenericRequest(command, STRING_MESSAGE);
    AndoverStringResponse response = (AndoverStringResponse)network().sendSync(request);
    if (response == null)
    {
      writeFail("device time out");
      device().ping();
      return false;
    }
    else if (response.isError())
    {
      writeFail(response.getErrorMsg());
      return false;
    }

    // writeOk is reached only after a reply that is not an error. A timeout also pings the device.
    writeOk(value);
    return true;
  }
   
////////////////////////////////////////////////////////////////
// Basic proxy extension 
////////////////////////////////////////////////////////////////

  public Type getDeviceExtType() { return BAndoverPointDeviceExt.TYPE; }

  /**
   * Get the read/write mode for this point.<br>
   * For any writable points, the mode should be readWrite.<br>
   * @return <ul>
   *  <li>readWrite if this point is a writable point.</li>
   *  <li>readonly otherwise.</li></ul>
   */
  public BReadWriteMode getMode()
  {
    // The mode is taken from the parent point on every call rather than stored, so changing the
    // point type changes writability.
    return getParentPoint().isWritablePoint() ? BReadWriteMode.readWrite : BReadWriteMode.readonly;
  }

  /**
   * Subscribe handler
   *
   * Adds this point to the poll scheduler.
   */
  public void readSubscribed(Context cx)
    throws Exception
  {
    if(isTraceOn()) getAcLog().trace(this + ".readSubscribed() on " + this);
    // A new subscription forgets the enable state it read before, so onlyOnFirstRead queries it
    // again.
    enabledStateHasBeenRead = false;
    network().getPollScheduler().subscribe(this);
  }

  /**
   * Unsubscribe handler
   *
   * Removes this point from the poll scheduler.
   */
  public void readUnsubscribed(Context cx)
    throws Exception
  {
    if(isTraceOn()) getAcLog().trace(this + ".readUnsubscribed() on " + this);
    network().getPollScheduler().unsubscribe(this);
  }

 /**
  * Write the output value to the device.
  */
  public void writeData(BStatusValue outValue)
  {
   doWrite(outValue);
  }
  
 /**
  * formatFloatString. Utility to convert floating point value to
  * a string representation that the controller will accept.
  * The minimum value is -9999, the maximum value is 9999
  * Examples are: 9999, 999.9, 99.99, 9.999, 0.9999, -.9999, -999.9
  */
  protected String formatFloatString(Float value)
  {
    String valStr = null;
    // intValue truncates toward zero. That whole part alone picks the branch, and each branch
    // keeps a different number of decimals, so the result has at most four significant digits.
    int roundval = value.intValue();

    if (roundval > 9999)
    {
      // Values whose integer part is beyond ±9999 are clamped, and the overflow field records that
      // it happened.
      overflow = true;
      return "9999";
    }
    else if (roundval < -9999)
    {
      overflow = true;
      return "-9999";
    }

    overflow = false;

    if (Math.abs(roundval) >= 1000)
    {
      roundval = Math.round(value.floatValue());
      Integer intVal = new Integer(roundval);
      valStr = intVal.toString();
      return valStr;
    }
    else if (Math.abs(roundval) >= 100)
    {
      // Keeps one decimal, for example 123.46 → round(1234.6) = 1235 → "123.5".
      roundval = Math.round((value.floatValue() * 10)); // move 1 place over
      Integer intVal = new Integer(roundval);
      valStr = intVal.toString();
      return valStr.substring(0, valStr.length() - 1) + '.' + valStr.substring(valStr.length() - 1, valStr.length());
    }
    else if (Math.abs(roundval) >= 10)
    {
      // Keeps two decimals, for example 12.34 → 1234 → "12.34".
      roundval = Math.round((value.floatValue() * 100)); // move 2 places over
      Integer intVal = new Integer(roundval);
      valStr = intVal.toString();
      return valStr.substring(0, valStr.length() - 2) + '.' + valStr.substring(valStr.length() - 2, valStr.length());
    }
    else if (Math.abs(roundval) > 0)
    {
      // Keeps three decimals, for example 5.5 → 5500 → "5.500", and -5.5 → -5500 → "-5.500".
      roundval = Math.round((value.floatValue() * 1000)); // move 3 places over
      Integer intVal = new Integer(roundval);
      valStr = intVal.toString();
      return valStr.substring(0, valStr.length() - 3) + '.' + valStr.substring(valStr.length() - 3, valStr.length());
    }
    else
    {
      // The integer part is 0 here, which includes -0.9 to 0.9. Four decimals are kept, and
      // anything that rounds to 0 is sent as "0".
      roundval = Math.round((value.floatValue() * 10000)); // move 4 places over
      Integer intVal = new Integer(roundval);
      if (intVal.intValue() == 0) return "0";
      valStr = intVal.toString();

      // restore the leading zeros lost when converting to an integer
      switch (valStr.length())
      {
        // The length of the scaled digits, counting any minus sign, tells how many leading zeros
        // were lost. For example 0.005 → "50" → "0.0050", and -0.25 → "-2500" → "-.2500". Negative
        // values drop the leading zero. A value that rounds to ±10000 is ±1, written as 1.0 is.
        case 1:
          valStr = "0.000" + valStr;
          break;
        case 2:
          if (value.floatValue() < 0)
            valStr = "-.000" + valStr.substring(1);
          else
            valStr = "0.00" + valStr;
          break;
        case 3:
          if (value.floatValue() < 0)
            valStr = "-.00" + valStr.substring(1);
          else
            valStr = "0.0" + valStr;
          break;
        case 4:
          if (value.floatValue() < 0)
            valStr = "-.0" + valStr.substring(1);
          else
            valStr = "0." + valStr;
          break;
        case 5:
          if (value.floatValue() < 0)
            valStr = "-." + valStr.substring(1);
          else
            valStr = "1.000";
          break;
        case 6:
          valStr = "-1.000";
          break;
      }

      return valStr;
    }
  }

 /**
  * Check if we need to send disable command for this write.
  */
  public boolean needToSendDisableCommand()
  {
    // Any setting other than the three known ones falls through to sending DIS.
    if (getSendDisableCommand() == BAndoverSendDisableEnum.never)
      return false;
    else if (getSendDisableCommand() == BAndoverSendDisableEnum.onEveryWrite)
      return true;
    else if (getSendDisableCommand() == BAndoverSendDisableEnum.onlyOnFirstWrite)
    {
      if (!disableCommandHasBeenSent)
        return true;
      else
        return false;
    }
    else // should never get here
      return true;
  }

 /*
  * Check if we need to read the enabled state for this point.
  */
  public boolean needToReadEnabledState()
  {
    // Any setting other than the three known ones falls through to reading the enable state.
    if (getReadEnabledState() == BAndoverReadEnabledStateEnum.never)
      return false;
    else if (getReadEnabledState() == BAndoverReadEnabledStateEnum.onEveryRead)
      return true;
    else if (getReadEnabledState() == BAndoverReadEnabledStateEnum.onlyOnFirstRead)
    {
      if (!enabledStateHasBeenRead)
        return true;
      else
        return false;
    }
    else // should never get here
      return true;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  protected BAndoverDevice device()
  {
    return (BAndoverDevice)getDevice();
  }

  protected BAndoverNetwork network()
  {
    return device().andoverNetwork();
  }

  protected boolean isTraceOn()
  {
    return getAcLog().isTraceOn();
  }

  protected Log getAcLog()
  {
    return device().andoverNetwork().getAcLog();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  protected boolean overflow;
  /**
   * Per-instance flags that are not stored as properties, so they start false again each time the
   * object is created.
   */
  boolean enabledStateHasBeenRead;
  boolean disableCommandHasBeenSent;
  
////////////////////////////////////////////////////////////////
// Initialize Fields
////////////////////////////////////////////////////////////////
  private final void initFields()
  {
    overflow = false; // boolean for float format routine overflow
    enabledStateHasBeenRead = false; // at start up, asssume nothing. comes back true on first read once
    disableCommandHasBeenSent = false; // at start up, asssume nothing. comes back true on first write once
  }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public BAndoverProxyExt(String assignedName)
  {
    initFields();
    if (assignedName != null && assignedName != "")
    {
      setAssignedName(assignedName);
    }
  }

}
