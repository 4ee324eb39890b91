// Stand-in for the framework's ReceivedMessage (com.tridium.basicdriver.message): what a
// receiver framed from the line; unsolicited ones go to the network's unsolicited handler.
package com.tridium.basicdriver.message;

public abstract class ReceivedMessage extends Message
{
  public ReceivedMessage() {}

  public void setUnsolicited(boolean b) { unsolicited = b; }
  public boolean isUnsolicited() { return unsolicited; }

  private boolean unsolicited;
}
