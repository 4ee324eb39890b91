// Stand-in for the framework's CommTransmitter (com.tridium.basicdriver.comm): writes to the line.
// writeByte goes through writeBytes, so a subclass that paces writeBytes paces every byte.
package com.tridium.basicdriver.comm;

import java.io.OutputStream;

import com.tridium.basicdriver.message.Message;

public class CommTransmitter
{
  public CommTransmitter() {}

  public OutputStream getOutputStream() { return out; }
  public Comm getComm() { return comm; }

  public void writeMessage(Message msg)
  {
    try
    {
      synchronized (out) { msg.write(out); out.flush(); }
    }
    catch (Exception e) { comm.handleFailedTransmit(msg, e); }
  }

  public void writeBytes(byte[] bytes) throws Exception
  {
    synchronized (out) { out.write(bytes); out.flush(); }
  }

  public void writeByte(int b) throws Exception { writeBytes(new byte[] { (byte)b }); }

  Comm comm;
  OutputStream out;
}
