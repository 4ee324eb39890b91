/*
 * Sends messages and raw byte arrays to the controller one byte at a time, sleeping
 * interCharacterDelay milliseconds after each byte, the last one included. Both paths lock the
 * output stream, so their bytes never interleave. Both trace the bytes in hex when low-level trace
 * is on.
 */
package com.tridium.andoverAC256.comm;

import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.messages.AndoverMessage;
import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.Message;

import java.io.OutputStream;

import javax.baja.util.ByteArrayUtil;

public class AndoverCommTransmitter
  extends CommTransmitter
{
  public AndoverCommTransmitter(BAndoverNetwork network)
  {
    this.network = network;
  }

  /**
   * The delay is in milliseconds; the default of 0 sends the bytes back to back, and a negative
   * value makes Thread.sleep throw.
   */
  public void setInterCharacterDelay(long d)
  {
    interCharacterDelay = d;
  }

  public void writeMessage(Message msg)
  {
    int i = 0;
    byte[] array;
    OutputStream out = getOutputStream();
    try {
      synchronized (out) {
        array = ((AndoverMessage) msg).getByteArray();
        if ((network != null) && (network.getLowLevelTrace())) {
          getComm().getNetwork().getLog().trace("tx:" + ByteArrayUtil.toHexString(array));
        }
        if (array.length > 0)
        {
          for (i = 0; i < array.length; i++) {
            out.write(array[i] & 0xFF);
            Thread.sleep(interCharacterDelay);
          }
        }
        
      }
      
    } catch (Exception e) {
      // Failures, an interrupted sleep among them, go to the comm's failed-transmit handling
      // instead of the caller, whereas writeBytes lets them propagate.
      getComm().handleFailedTransmit(msg, e);
    }
  }

  public void writeBytes(byte[] bytes)
    throws Exception
  {
    int i = 0;
    OutputStream out = getOutputStream();
    synchronized (out) {
      if ((network != null) && (network.getLowLevelTrace()))
        getComm().getNetwork().getLog().trace("tx:" + ByteArrayUtil.toHexString(bytes));
      if (bytes.length > 0)
      {
        for (i = 0; i < bytes.length; i++) {
          out.write(bytes[i] & 0xFF);
          Thread.sleep(interCharacterDelay);
        }
      }
    }
  }

  long interCharacterDelay = 0L;
  BAndoverNetwork network;
}
