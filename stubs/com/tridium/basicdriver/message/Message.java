// Stand-in for the framework's Message (com.tridium.basicdriver.message): a request that a comm
// writes to the line and that turns what comes back into its response.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class Message
{
  public Message() {}

  public void write(OutputStream out) throws Exception {}

  public Message toResponse(ReceivedMessage rmsg) { return rmsg; }

  public void dataToString(StringBuffer buf) {}
}
