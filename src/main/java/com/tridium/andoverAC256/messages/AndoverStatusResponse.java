/*
 * Pulls fields out of a controller status reply by finding fixed labels in the message text and
 * cutting out what follows them. The superclass constructor sets the prompt and error state first.
 * Each getter then searches the stored text on its own, so they can be called in any order. Each
 * getter catches parse failures and returns a fallback value instead of throwing.
 */
package com.tridium.andoverAC256.messages;

public class AndoverStatusResponse extends AndoverReceivedMessage {
  public AndoverStatusResponse(String msg) {
    super(msg);
  }

  public String getAndoverDateTime()
  {
    if (message.indexOf("0*** 0***")!=-1) return "time not set";
    try {
      // the date/time sits in the 29 characters before "Rev"
    	int a = message.indexOf("Rev") - 29;
    	int b = message.indexOf("Rev");
      // If "Rev" is missing, a is -30, so substring throws and the catch handles it.
      return message.substring(a, b).trim();
    } catch (Exception e)
    {
      // INVALID_MESSAGE has no error map entry, so getError reports it as an unknown AC256 error.
      exceptionCode=INVALID_MESSAGE;
      return "time not found";
    }
  }

  public int getUnitNumber()
  {
    try {
      // 12 is the length of "Unit Number:", which is followed by a three-character field, so "Unit
      // Number: 7\n" yields " 7\n", which trims to 7.
      int start= message.indexOf("Unit Number:") + 12;
      return Integer.parseInt(message.substring(start, start+3).trim(), 10);
    } catch (Exception e) {
      return 0;
    }
  }

  public int getNumberIOUs()
  {
    try {
      int a =  message.indexOf("Attached IOUs:");
      if (a==-1) return 1;  // no IOUs = 1
      int start=a+14;
      // The count runs up to the "Scan Interval:" label; if that label is absent, end is -1,
      // substring throws and the result is 0.
      int end = message.indexOf("Scan Interval:");
      return Integer.parseInt(message.substring(start,end).trim(), 10);
    } catch (Exception e) {
      return 0;
    }
  }

  public String getIOUCommFaults()
  {
    try {
      int a = message.indexOf("Comm Faults on IOUs:");
      if (a==-1) return "";
      int start= a+20;
      int end= message.indexOf("\n", start);
      String result= message.substring(start, end).trim();
      // further faults follow on indented lines
      while(end+2 < message.length() && message.charAt(end+2) == ' ')
      {
       // A continuation is a line with a space two characters past the previous newline; each one
       // is trimmed and joined with ", ".
       start = end+2;
       end = message.indexOf("\n", start);
       result = result + ", " + message.substring(start, end).trim();
      }
      return result;
    } catch (Exception e) {
      return "unknown";
    }
  }

  public String getIOUOverrides()
  {
    try {
      String label = "Outputs Overridden on IOUs";
      int a = message.indexOf(label);
      // The assignment inside the call switches label, so start uses the length of whichever label
      // matched.
      if (a==-1) a = message.indexOf(label = "Outputs being Overriden:");
      if (a==-1) return "";

      int start= a+label.length();
      int end= message.indexOf("\n", a);
      String result= message.substring(start, end).trim();
      return result;
    } catch (Exception e) {
      return "unknown";
    }
  }
  public int getNumberLCUs()
  {
    try
    {
      int start = message.indexOf("Attached LCUs:");
      // A missing label gives 0 here, while getNumberIOUs gives 1.
      if (start == -1) return 0;  // no LCUs
      int end = message.indexOf("\n", start);
      String lcuStr = message.substring(start+14, end).trim();
      return new Integer(lcuStr).intValue();
    } catch (Exception e) {
      return 0;
    }
  }
  public String getLCUCommFaults()
  {
    try {
      int a = message.indexOf("Comm Faults on LCUs:");
      if (a==-1) return "none";
      int start= a+20;
      int end= message.indexOf("\n", start);
      StringBuffer result= new StringBuffer(message.substring(start, end).trim());
      // further faults follow on indented lines
      while(end+2 < message.length() && message.charAt(end+2) == ' ')
      {
       start = end+2;
       end = message.indexOf("\n", start);
       result.append(", ").append(message.substring(start, end).trim());
      }
      return result.toString();    } catch (Exception e) {
      return "unknown";    }

  }
  public String getDisabledVars()
  {
    try {
      int start= message.indexOf("Disabled Vars:");
      if (start==-1 ) return "none";
      int end= message.indexOf("\n", start);
      String result= message.substring(start+14, end).trim();
      return result;    } catch (Exception e) {
      return "unknown";    }
  }
  public int getNumberFailures()
  {
    try {
      int start= message.indexOf("FAIL");
    // This matches the first "FAIL" anywhere in the text; an unparsable count gives -1, which is
    // distinct from 0 for no failures.
    if (start ==-1) return 0;
      int end= message.indexOf("\n", start);
      String result= message.substring(start+4, end).trim();
      return new Integer(result).intValue();
    } catch (Exception e) {
      return -1;
    }
  }
  public String toString() {
    return "AndoverStatusResponse: " + this.message;
  }
}
