package com.tridium.andoverAC256.messages;

/**
 * AndoverGetFlagPointsResponse encapsulates a learn flag points 
 * command response in its realistic string seen at the remote device.  
 * <PRE>
 * LD[SYS] $ALARM-NO     = 1                       ,,E 0-0-0
 * LD ALARM ALWAYS-ON    = $ALM-ALWAYS-ON          ,,E 0-0-0
 * EXAMPLE: 
 *  USER DEFINED FLAGS
 *  LD[SLOT] ENABLE-DRUM  = 0                       ,,E 0-9-0
 *  SYSTEM DEFINED FLAGS
 *  LD[SYS]  $ALARM-NO    = 1                       ,,E 0-0-0 
 *  LD[SYS]  $ANYINPUT    = -1                      ,,E 0-0-0 
 * </PRE>
 */
public class AndoverGetFlagPointsResponse
extends AndoverReceivedMessage
  {
    /**
     * AndoverGetFlagPointsResponse constructor
     *
     * @param message string containing the
     *        message from the remote device
     */
  public AndoverGetFlagPointsResponse(String message)
  {
    super(message);
  }
 
  // list of points for this drum
  public PointList[] pointList;
  public int numberPointsReturned;
  
  /** 
   * @return number of points returned from this response
   */
  public int getNumberPointsReturned() { return numberPointsReturned; } 

  /**
   * Not called by the constructor, so pointList is null and the getters return "" until it runs.
   * With no "=" in the message, the count stays 0 and pointList stays null.
   */
  public void decodeMessage(boolean getUserFlagPoints, boolean getSystemFlagPoints)
  {
    int loc;
    
    // 	LD[SLOT] ENABLE-DRUM  = 0                       ,,E 0-9-0
    String msg = new String(message);
    int index = msg.indexOf("=");
    if (index == -1)
    {
      numberPointsReturned = 0;
      return;
    }
 
    int endOfUserFlagPointsIndex  = 0;
    
    // user flags end with the line of the system flags header
    int headerIndex = msg.toUpperCase().indexOf("SYSTEM DEFINED FLAGS");
    // The header match ignores case. Without a header, every "=" counts as a user flag. The
    // boundary is the newline that ends the header line.
    if (headerIndex == -1)
    {
      endOfUserFlagPointsIndex = msg.length();
    }
    else
    {
      endOfUserFlagPointsIndex = msg.indexOf("\n", headerIndex); 
    }
 
    // loop first time to determine length (n) of the name/value pairs
    int length = 0;
    loc = msg.indexOf("=");
    // When system flags are not wanted, counting stops at the first "=" past the boundary.
    while(loc != -1 && (getSystemFlagPoints || loc <= endOfUserFlagPointsIndex))
    {
      if (getUserFlagPoints && loc < endOfUserFlagPointsIndex)
        length++;
      if (getSystemFlagPoints && loc > endOfUserFlagPointsIndex)
        length++;

      // find next "=" 
      loc = msg.indexOf("=", loc + 1);
    }
 
    // malloc this array
    numberPointsReturned = length;
    pointList = new PointList[length];
    
    // loop to remove the name value pairs
    // name == from the line's start, past any "LD[...]" prefix, to the "="
    // value == from the "=" to the next ","
    int equalsIndex = 0;

    if (getUserFlagPoints)
    {
      equalsIndex = msg.indexOf("=");
    }
    else
    {
      // Without user flags, the search starts at the boundary, so the first point taken is the
      // first system flag.
      equalsIndex = msg.indexOf("=", endOfUserFlagPointsIndex);
    }
    
    // Each slice is the line holding the "=", whatever the name's length.
    for (int i=0; i < length; ++i)
    {
      // get next point: its line
      int startIndex = msg.lastIndexOf('\n', equalsIndex) + 1;
      int endIndex = msg.indexOf('\n', equalsIndex);
      if (endIndex == -1) endIndex = msg.length();
      String oneFlagPoint = msg.substring(startIndex, endIndex);
      int eq = equalsIndex - startIndex;
      int comma = oneFlagPoint.indexOf(',', eq);
     
      String name = oneFlagPoint.substring(oneFlagPoint.lastIndexOf(']', eq) + 1, eq).trim();
      String value = oneFlagPoint.substring(eq + 1, (comma == -1) ? oneFlagPoint.length() : comma).trim();
      pointList[i] = new PointList(name, value);
      
      // The search resumes on the next line, so an "=" inside a value is passed over.
      equalsIndex = msg.indexOf("=", endIndex);
    }
    return ;
  }
  
  public String toString() 
  {
    return "AndoverGetFlagPointsResponse: " + message;
  }
  
  /**
   * @param index number (point number) of the name requested
   * @return the name of the point out of the remote device list
   */
  public String getName(int index)
  {
    String retval = "";
 
    if ( pointList != null && index < pointList.length )
      retval = pointList[index].getName();
       
    return retval;
  }
  
  /**
   * @param index number (point number) of the name requested
   * @return the value of the point out of the remote device list
   */
  public String getValue(int index)
  {
    String retval = "";
 
    if ( pointList != null && index < pointList.length )
      retval = pointList[index].getValue();
       
    return retval;
  }

  
  /**
   * A single point list
   */
  public class PointList
  {
    String name;
    String value;
     
    String getName() { return name; }
  
    String getValue() { return value; }
    
    PointList (String name, String value)
    {
      this.name = name;
      this.value = value;
    }
 }
}
