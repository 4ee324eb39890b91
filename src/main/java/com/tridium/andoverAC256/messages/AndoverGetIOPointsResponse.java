package com.tridium.andoverAC256.messages;

/**
 * AndoverGetIOPointsResponse encapsulates a learn points command as it
 * appears in a raw string format
 * <PRE>
 * LN[SLOT] 1  SN/SP        = 3                       ,,E 0-1-1
 *     MISC DATA $XCHARS01
 * </PRE>
 * <P>
 * For each point located, we will store ti acording to its proper place in 
 * the hierarchy.  THe points have many diferent properties but we will 
 * store a subset of the properties so that we can easialy represent the 
 * points in our driver.
 * <LI>Point Name
 * <LI>Point Value
 * <LI>Point Notes
 */
public class AndoverGetIOPointsResponse
  extends AndoverReceivedMessage
  {
    /**
     * AndoverGetIOPointsResponse constructor
     *
     * @param message string containing the
     *        message from the remote device
     */
  public AndoverGetIOPointsResponse(String message)
  {
    super(message);
  }
   
  public PointList[] pointList;
  public int numberPointsReturned;
  
  /** 
   * @return number of points returned from this response
   */
  public int getNumberPointsReturned() { return numberPointsReturned; } 

  /**
   * decodes the message and separates the list into individual points.  The
   * result is the pointList array will be malloc's correctly and populated
   */
  public void decodeMessage()
  {
    // 	LOCAL CNVRT $NCHARS30    
    //  $TOD TM
    // each point is on a line holding an '=' and ending with a carriage return
    int index = 0;
    // Only the first "=" on each line counts, because the next search starts at that line's '\r'.
    // A last point line without '\r' ends the count and runs to the end of the message.
    int loc = message.indexOf("=");
    if (loc != -1)
    {
      // new index of first carage return
      index = message.indexOf('\r', loc);
    }
    // loop to determine size of n, the nuber of points seen on list
    int i = 0;
    while(loc != -1)
    {
      //  LD ALARM ONSLOT       = $SLOT-1-SN-SP           ,,E --
      //  LD ALARM ONSLOT       = $SLOT-1-ALL             ,,E --
      //  L2 MAXHC              = 8                       ,,E --
      i++;
      // find next "=" &  \n
      loc = (index == -1) ? -1 : message.indexOf("=",index);

      // new index of first carage return
      index = message.indexOf('\r', loc);
    }
    
    // malloc this array
    numberPointsReturned = i;
    pointList = new PointList[i];
    
    // name and units are on the same line as the "="
    int equalsIndex = message.indexOf("=");
    int lineStart = message.lastIndexOf('\n', equalsIndex) + 1;
    int lineEnd = message.indexOf('\r', equalsIndex);
    if (lineEnd == -1) lineEnd = message.length();
    // A point line runs from just after the preceding '\n' up to the next '\r' or the end.
    String oneIOPoint = message.substring(lineStart, lineEnd);
    
    // Fixed columns: units 0-6, name 7-15, value 17-25. A line shorter than 26 characters makes
    // substring throw. The units text is what getPointNotes returns.
    for (i=0; i < pointList.length; i++)
    {
  //       0 1 2 3 4 5 6 7 8 9 0...
  //      LD[PBIO0-2] $PBIO0072  = 0  
      String name = oneIOPoint.substring(7, 16).trim();
      String value = oneIOPoint.substring(17, 26).trim();
      String units = oneIOPoint.substring(0,7).trim();
      pointList[i]=new PointList(name, value, units);
    
      // get the next line
      equalsIndex = message.indexOf("=", lineEnd);
      // This reads one line ahead. After the last point equalsIndex is -1, so the slice falls back
      // to the message's first line and is never used.
      lineStart = message.lastIndexOf('\n', equalsIndex) + 1;
      lineEnd = message.indexOf('\r', equalsIndex);
      if (lineEnd == -1) lineEnd = message.length();
      oneIOPoint = message.substring(lineStart, lineEnd);
    }
    return ;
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
   * @param index number (point number) of the point note requested
   * @return the point note for the point out of the remote device list
   */
  public String getPointNotes(int index)
  {
    String retval = "";
 
    if ( pointList != null && index < pointList.length )
      retval = pointList[index].getPointNotes();
       
    return retval;
  }
  
  
 /**
   * A single point list
   */
  public class PointList
  {
    String name;
    String value;
    String pointNotes;
    
    String getName() { return name; }
  
    String getValue() { return value; }
    
    String getPointNotes() { return pointNotes; }
    
    PointList ( String name, String value, String pointNotes)
    {
        this.name = name;
        this.value = value;
        this.pointNotes = pointNotes;
    }
  }
  
  public String toString() 
  {
    return "AndoverGetIOPointsResponse: " + message;
  }
   
}
