package com.tridium.andoverAC256.messages;

import com.tridium.andoverAC256.enums.BAndoverPromptEnum;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * AndoverMessage is a wrapper for all of the data that will
 * be sent between the JACE and remote host.  This message abstraction
 * that allows the Comm layer to interact with the AndoverMessage
 * (Request) without knowing anything about the specifics of
 * the underlying message or protocol.  Andover does not
 * use a protocol in the general sense of the word (OberserverEIA232
 * BACNet) hence there is nothing more than a FEP or some other
 * reactive device that simply responds verbatum to the commands
 * specified bu the derrived class below.  The Andover
 * CONSOLE command is sent to the remote device.  The remote device
 * then responds with one or more txt strings data.  The derrived
 * classes contain details about the remote commands and reponses
 *
 * AndoverMessages come in two basic flavors - Request & Response,
 * with Responses that are more specific than the base ones.
 *
 */

public class AndoverMessage
  extends Message
  implements AndoverMessageConst
{
  public int messageType = STRING_MESSAGE;
  public String commandString; 
  
  /**
   * Converts a message into its raw form.
   *
   * @param os The OutputStream.
   */
  public void write(OutputStream os)
  {
    // Bytes go out one at a time with a 20 ms pause after each, so "OPTION\n" (7 bytes) takes at
    // least 140 ms. IO and interrupt exceptions are dropped, so a failed write returns normally.
    try {
  	  byte[] buff = getByteArray();
  	  for(int i =0; i<buff.length; i++){
  		  os.write(buff[i]);
  		  Thread.sleep(20);
  	  }
    } catch(IOException e){}
    catch(InterruptedException e){}
  }
  
  /**
   * Returns a byte array for transmitting
   */
  public byte[] getByteArray()
  {
      // The base message sends a lone newline; AndoverGenericRequest sends its command bytes
      // instead.
      return "\n".getBytes();
  }
  
  /**
   * if the device supports domains, this field will contain the current
   * (last known)device domain
   */
  public int domain;
  /**
   * @return the device's current domain we think the device is set to
   */
  public int getCurrentDomain() { return domain; } 
  
  /**
   * boolean identifing this message used for getting user flag points
   * @see AndoverGetFlagPointsResponse
   */
  public boolean isGetUserFlagPoints = false;
   
  /**
   * boolean identifing this message used for getting system flag points
   * @see AndoverGetFlagPointsResponse
   */
  public boolean isGetSystemFlagPoints = false;
  
  /**
   * Converts a received message into a response matching
   * the prompt and the message type.
   */
  public Message toResponse(ReceivedMessage rmsg)
  {
    // rmsg must be an AndoverReceivedMessage. The response class is chosen by prompt first, then
    // by messageType. Flag and IO point responses come back undecoded.
    AndoverReceivedMessage ardmsg = (AndoverReceivedMessage) rmsg;
    if (ardmsg.getPrompt() == BAndoverPromptEnum.RPrompt )
    {
      if (messageType == RELOAD_MODE)
      {
        return new AndoverStringResponse(ardmsg.getMessage());
      }
      else if (messageType == READ_DATA){
        return new AndoverDataResponse(ardmsg.getMessage());
      }
      else if (messageType == READ_STATUS)
      {
          return new AndoverStatusResponse(ardmsg.getMessage());
      }
      else if (messageType == WRITE_ANALOG || messageType == WRITE_TRI_STATE ||
          messageType == WRITE_BINARY)
      {
        return new AndoverStringResponse(ardmsg.getMessage());
      }
      else if (messageType == LEARN_IO_POINTS)
      {
        return new AndoverGetIOPointsResponse(ardmsg.getMessage());
      }
      else if (messageType == LEARN_TABLE_POINTS)
      {
        return new AndoverGetSystemTablePointsResponse(ardmsg.getMessage());
      }
      else if (messageType == LEARN_FLAG_POINTS)
      {
        return new AndoverGetFlagPointsResponse(ardmsg.getMessage());
      }else if (messageType == STRING_MESSAGE)
      {
        return new AndoverStringResponse(ardmsg.getMessage());
      }
      
      
    }
    else if (ardmsg.getPrompt() == BAndoverPromptEnum.Reloading )
    {
      return new AndoverStringResponse(ardmsg.getMessage());
    }
    else if (ardmsg.getPrompt() == BAndoverPromptEnum.QueryMode )
    {
      // In query mode only a status read gets a status response; everything else becomes a string
      // response.
      if (messageType == READ_STATUS)
      {
          return new AndoverStatusResponse(ardmsg.getMessage());
      }
      
      return new AndoverStringResponse(ardmsg.getMessage());
    }
    else if (ardmsg.getPrompt() ==  BAndoverPromptEnum.PPrompt )
    {
      return new AndoverStringResponse(ardmsg.getMessage());
    }
    
    // Reached for unknown prompts and for R-prompt types with no branch, such as LOGON_MSG or
    // WRITE_STRING. The received message is returned as is.
    return ardmsg;
  }
 
  /**
   * dataToString method required for overriding in AndoverMessage
   * @param buf StringBuffer used to append the string data to
   */
  public void dataToString(StringBuffer buf) 
  { 
  }
   
}
