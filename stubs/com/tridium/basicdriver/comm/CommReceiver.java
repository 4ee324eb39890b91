// Stand-in for the framework's CommReceiver (com.tridium.basicdriver.comm): the comm's thread
// calls receive() in a loop.
package com.tridium.basicdriver.comm;

import java.io.InputStream;

import com.tridium.basicdriver.message.ReceivedMessage;

public abstract class CommReceiver
{
  public CommReceiver() {}

  public InputStream getInputStream() { return in; }
  public Comm getComm() { return comm; }

  protected abstract ReceivedMessage receive() throws Exception;

  Comm comm;
  InputStream in;
}
