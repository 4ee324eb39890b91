package com.tridium.andoverAC256.messages;

/**
 * AndoverDataResponse encapsulates an andover send command
 * response in its realistic string representation
 * DATA 1346 E PRE MAPPED
 *   KWH CONSUMED= 5991934.000  ,E=0.00       DIG=.71  F=.39   MPM=    0LOCAL BATTERY BACKUP ALARM
 * THERE ARE NO LOGFILES ON THIS MACHINE/DOMAIN
 * 
 */
public class AndoverDataResponse 
  extends AndoverReceivedMessage
{
  /**
   * @return true if the data response was overflow
   */
  public boolean isOverFlow()
  {
    // Overflow is any occurrence of "OVFL" anywhere in the response.
    return ( message.indexOf("OVFL") != -1 );
   
  }
  
  /**
   * @return parse the float value form the data response
   */
  public float getFloatValue()
  {
    // The value is the text between the first "=" and the last newline, trimmed, up to the comma
    // before any further fields. A response with no newline makes substring throw, and non-numeric
    // text throws NumberFormatException.
    float retval = 0.0f;
    
    int sign = 1;
    
    // format is
    // g= .13  ,E=0.00       DIG=.71  F=.39   MPM=    0\n
    
    // strip off everything thru "="
    String intermediate_string = message.substring(message.indexOf("=") + 1,  message.lastIndexOf("\n")).trim();
    if (intermediate_string.indexOf(',') != -1)
      intermediate_string = intermediate_string.substring(0, intermediate_string.indexOf(',')).trim();
    
    // if negative numbers are possible, handle them
    if (intermediate_string.startsWith("-"))
    {
      // The sign is removed and reapplied through the factor sign, so "- 12.5" parses as -12.5.
      intermediate_string = intermediate_string.substring(1).trim();
      sign = -1;
    }
    
    retval = new Float(intermediate_string).floatValue() * sign;
    
    return retval;
  }
  
  /**
   * @return the int value of the float returned
   */
  public int getIntValue()
  {
    // The cast truncates toward zero: -3.7 gives -3.
    return (int)getFloatValue();
  }
  
  /**
   * @return boolean value of the binary response
   */
  public boolean getBinaryValue()
    throws IllegalArgumentException
  {
    // format is
    // DATA 1 B   THIS PT T
    //	SN/SP= ON
    // THERE ARE NO LOGFILES ON THIS MACHINE/DOMAIN
    String intermediate_string = message.substring(message.indexOf("=") + 1,  message.lastIndexOf("\n")).trim();

    // Only ON, OFF, 1 or 0 are accepted, after trimming.
    if ( intermediate_string.equals("ON") || intermediate_string.equals("1")) return true;
    if ( intermediate_string.equals("OFF") || intermediate_string.equals("0") ) return false;

    throw new IllegalArgumentException("Invalid binary value: " + intermediate_string);
  }
  
  /**
   * @return tri-state value of the response (-1, 0 or 1)
   */
  public int getTriStateValue()
    throws IllegalArgumentException
  {
    // format is
    // DATA 1 B   THIS PT T
    //	ICP STATUS=  RED -  ON  
    // THERE ARE NO LOGFILES ON THIS MACHINE/DOMAIN
    String intermediate_string = message.substring(message.indexOf("=") + 1,  message.lastIndexOf("\n"));

    // "-  ON" must be tested before " ON", which it also contains: "  RED -  ON" gives -1 and "
    // ON" gives 1. The text is not trimmed, so the leading space can match.
    if (intermediate_string.indexOf("-  ON") != -1)
      return REVERSE;
    
    if (intermediate_string.indexOf(" ON") != -1)
      return FORWARD;

    if (intermediate_string.indexOf(" OFF") != -1 || intermediate_string.trim().equals("0"))
      return OFF;

    throw new IllegalArgumentException("Invalid TriState value:" + intermediate_string);
  }

  /**
   * @return string value of the response
   */
  public String getStringValue()
  {
    // format is
    // DATA C C $ALARM
    // ALARM MESSAGE $N36
    //  ALM-SRVR-NAT-H= $N14   
    // THERE ARE NO LOGFILES ON THIS MACHINE/DOMAIN
    String intermediate_string = message.substring(message.indexOf("=") + 1,  message.lastIndexOf("\n")).trim();
    
    return intermediate_string;
  }

  /**
   * @return string representation of the response
   */
  public String getString()
  {
    return message;
  }
  
  public String toString() 
  {
    return "AndoverDataResponse: " + message;
  }
  
  public AndoverDataResponse(String message) 
  { 
    super(message);
  }
}
