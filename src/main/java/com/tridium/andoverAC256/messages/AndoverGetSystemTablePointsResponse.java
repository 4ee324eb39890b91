package com.tridium.andoverAC256.messages;

/**
 * AndoverGetSystemTablePointsResponse encapsulates a learn table points
 * command response in its realistic string seen at the remote device.  
 * <PRE>
 * EXAMPLE: 
 * DRUM POINT LIST
 * LD[SYS] DRUM-MEMO-SIZ = 1                       ,G E 0-0-0
 * LD[SYS] SCWIN-DFLT-X  = 16640                   ,G E 0-0-0
 * EXAMPLE: 
 * SYSTEM POINT LIST
 * LD[SYS] SYS-MODEL     = 1                       ,G E 0-0-0
 * LD[SYS] SYS-CONFIG    = 1537                    ,G E 0-0-0
 * EXAMPLE: 
 * SERVER POINT LIST
 * LD[SYS] ALM-SRVR-AGE-C= 0                       ,G E 0-0-0
 * LD[SYS] ALM-SRVR-AGE-E= 0                       ,G E 0-0-0
 * FORMAT: 
 * LD[SLOT] CLR-TRACK-LA = $CDIPT-LA               ,,E --
 * LN[CDIPT-LA] 1  DISCR LA = 1                       ,,E 0-1-1
 * LN[CDIPT-LA] 1  DISCR LA = 1                       ,,E 0-1-1
 * </PRE>
 * <P>
 * For each point located, we will store ti acording to its proper place in 
 * the hierarchy.  THe points have many diferent properties but we will 
 * store a subset of the properties so that we can easialy represent the 
 * points in our driver.
 * <LI>Point Name
 * <LI>Point Value
 */
public class AndoverGetSystemTablePointsResponse 
extends AndoverReceivedMessage
  {
  
    /**
     * AndoverGetSystemTablePointsResponse constructor
     *
     * @param message string containing the
     *        message from the remote device
     */
  public AndoverGetSystemTablePointsResponse(String message)
  {
    super(message);
    // Decoded when built, unlike the flag and IO responses, so the point list is ready once
    // constructed.
    decodeMessage();
  }
  
  // list of points for this drum
  public PointList[] pointList;
  public int numberPointsReturned;
  
  /** 
   * @return number of points returned from this response
   */
  public int getNumberPointsReturned() { return numberPointsReturned; } 

  public void decodeMessage()
  {

    // 	LD[SLOT] ENABLE-DRUM  = 0                       ,,E 0-9-0
    String msg = new String(message);
    
    // loop first time to determine length (n) of the name/value pairs only if the return
    // string containts the "=" characters
    int loc = 0;
    int length = 0;
    
    // or the case where there are no=, there are no flagpoints
    loc = msg.indexOf("=");
    // Each line holding an "=" is one point; an "=" inside a value is not counted.
    while(loc != -1)
    {
      length++;
      
      // find next "=" on a following line
      int eol = msg.indexOf('\n', loc);
      loc = (eol == -1) ? -1 : msg.indexOf("=", eol);
    }
    
    numberPointsReturned = length;
    
    // With no "=", pointList stays null and the getters return "".
    if (length == 0)
      return;
    
    // malloc this array
    pointList=new PointList[length];
    
    // loop to remove the name value pairs
    // name == from the line's start, past any "LD[...]" prefix, to the "="
    // value == from the "=" to the next ","
    int equalsIndex = msg.indexOf("=");
    // Same columns as the flag points, whatever the name's length. The search resumes on the next
    // line.
    for (int i=0; i < length; ++i)
    {
      // get next point: its line
      int startIndex = msg.lastIndexOf('\n', equalsIndex) + 1;
      int endIndex = msg.indexOf('\n', equalsIndex);
      if (endIndex == -1) endIndex = msg.length();
      String oneTablePoint = msg.substring(startIndex, endIndex);
      int eq = equalsIndex - startIndex;
      int comma = oneTablePoint.indexOf(',', eq);
     
      String name = oneTablePoint.substring(oneTablePoint.lastIndexOf(']', eq) + 1, eq).trim();
      String value = oneTablePoint.substring(eq + 1, (comma == -1) ? oneTablePoint.length() : comma).trim();
      pointList[i] = new PointList(name, value);
      
      equalsIndex = msg.indexOf("=", endIndex);
    }
    return ;
  }
  
  public String toString() 
  {
    return "AndoverGetSystemTablePointsResponse: " + message;
  }
  
  /**
   * @param index number (point number) of the name requested
   * @return the name of the point out of the remote device list
   */
  public String getName(int index)
  {
    String retval = "";
 
    // An index past the list, or an undecoded response, gives "".
    if (  pointList != null && index < pointList.length )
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
 
    if (  pointList != null && index < pointList.length )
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
