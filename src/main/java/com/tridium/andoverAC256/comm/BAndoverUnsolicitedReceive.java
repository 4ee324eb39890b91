/*
 * Acts on messages the receiver marked unsolicited, but only while a job is registered with
 * setJob. For a restore job, each message's ending or text is mapped to a restore state: XON gives
 * RELOAD_RUN, XOFF gives RELOAD_PAUSE, and known error texts or a percent sign give RELOAD_FAILED.
 * Messages matching none of these, and every message for other job types, change nothing.
 */
package com.tridium.andoverAC256.comm;

import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.job.BAndoverRestoreControllerJob;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverReceivedMessage;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;

import javax.baja.job.BJob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverUnsolicitedReceive
  extends BBasicUnsolicitedReceive
{
  public Type getType()
  {
    return TYPE;
  }

  /**
   * The component must sit directly under a BAndoverNetwork, or the cast fails.
   */
  BAndoverNetwork getNetwork() {
    return (BAndoverNetwork) getParent();
  }

  protected void processUnsolicitedMessage(ReceivedMessage msg)
  {
    // Without a job, the message is dropped before anything is logged.
    if (job == null) {
      return;
    }
    BAndoverNetwork network = getNetwork();
    AndoverReceivedMessage rxMessage = (AndoverReceivedMessage) msg;
    network.getLog().trace("Found unsolicited message:[" + rxMessage.getMessage() + ']');

    if (job == null) {
      network.getLog().trace("no job set for unsolicited messages");
      return;
    }
    // Only restore jobs react. The XON/XOFF endings are checked before the error texts, so an
    // XON-terminated message mentioning "Bad Reload Block" still yields RELOAD_RUN. A "%" anywhere
    // in the message counts as an error.
    if ((job instanceof BAndoverRestoreControllerJob)) {
      BAndoverRestoreControllerJob j = (BAndoverRestoreControllerJob) job;
      if (rxMessage.getMessage().endsWith("\u0011"))
        j.setRestoreState(AndoverMessageConst.RELOAD_RUN);
      else if (rxMessage.getMessage().endsWith("\u0013"))
        j.setRestoreState(AndoverMessageConst.RELOAD_PAUSE);
      else if (rxMessage.getMessage().indexOf("Bad Reload Block") != -1)
        j.setRestoreState(AndoverMessageConst.RELOAD_FAILED);
      else if (rxMessage.getMessage().indexOf("Non-existent LCU") != -1)
        j.setRestoreState(AndoverMessageConst.RELOAD_FAILED);
      else if (rxMessage.getMessage().indexOf("%") != -1)
        j.setRestoreState(AndoverMessageConst.RELOAD_FAILED);
    }
  }

  /**
   * Passing null stops all handling of unsolicited messages until a job is set again.
   */
  public void setJob(BJob job)
  {
    this.job = job;
  }

  private BJob job;

  public static final Type TYPE;

  static
  {
    TYPE = Sys.loadType(BAndoverUnsolicitedReceive.class);
  }
}
