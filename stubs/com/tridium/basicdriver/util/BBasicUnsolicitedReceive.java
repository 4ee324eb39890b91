// Stand-in for the framework's BBasicUnsolicitedReceive (com.tridium.basicdriver.util): a
// network's handler for messages nobody asked for.
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.sys.BComponent;

public class BBasicUnsolicitedReceive extends BComponent
{
  public BBasicUnsolicitedReceive() {}

  protected void processUnsolicitedMessage(ReceivedMessage msg) {}

  /** Stand-in plumbing: the network hands each unsolicited message here. */
  public final void handle(ReceivedMessage msg) { processUnsolicitedMessage(msg); }
}
