package com.tridium.andoverAC256.messages;

/**
 * AndoverGenericRequest encapsulates an andover send command
 * as a string
 * 
 */
public class AndoverGenericRequest
  extends AndoverMessage
{

  /**
   * Returns a byte array for transmitting
   * @return byte array
   */
  public final byte[] getByteArray()
  {
    // Encoded with the platform default charset.
    return commandString.getBytes();
  }
  
  public String toString() 
  {
    // The prefix appears only when the command already ends in a newline. Otherwise the bare
    // command plus a newline is returned.
    return ( 
      commandString.endsWith("\n") ? 
      "AndoverGenericRequest: " + commandString : 
      commandString + '\n'
    );
  }
  
  public AndoverGenericRequest(String commandString, int messageType) 
  { 
    this.commandString = commandString;
    this.messageType = messageType;
  }
}
