package com.tridium.andoverAC256.job;

import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.messages.AndoverMessageConst;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 *  Automated Job that will connect to the driver network and open a
 *  console for sending commands.
 */
public class BAndoverConsoleJob extends BJob implements AndoverMessageConst, Runnable
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.andoverAC256.job.BAndoverConsoleJob(3887833904)1.0$ @*/

////////////////////////////////////////////////////////////////
// Action "setCommand"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code setCommand} action.
   * @see #setCommand
   */
  public static final Action setCommand = newAction(0, BString.make(""), null);

  /**
   * Invoke the {@code setCommand} action.
   * @see #setCommand
   */
  public void setCommand(BString v) { invoke(setCommand, v, null); }

////////////////////////////////////////////////////////////////
// Event "responseFragment"
////////////////////////////////////////////////////////////////
  public static final Topic responseFragment = newTopic(0, null);

  public void fireResponseFragment(BValue v) { fire(responseFragment, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverConsoleJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BAndoverConsoleJob()
  {
    canceled = false;
    commandLine = "";
    portException = false;
  }

  public BAndoverConsoleJob(BAndoverNetwork network)
  {
    canceled = false;
    commandLine = "";
    portException = false;
    this.network = network;
  }

///////////////////////////////////////////////////////////
// Job Methods
///////////////////////////////////////////////////////////

  /**
   * Run the job.
   */
  public void doRun(Context cx)
  {

    // Hands this Runnable to the network; the console session itself runs in run().
    network.dispatch(this);
  }

  public void doCancel(Context cx)
  {
    // The flag and the interrupt together make the sleep loop exit at once rather than on its next
    // wake-up. Before run() has started there is no thread yet, and the flag alone ends the loop.
    canceled = true;
    if (thread != null)
      thread.interrupt();
  }

  public void run()
  {
    // While the session is open, this job is the network's unsolicited receive target and the
    // driver state is CONSOLE. cleanup restores READY and clears the target.
    network.getUnsolicitedReceiveHandler().setJob(this);
    network.setDriverState(CONSOLE);
    try
    {
      thread = Thread.currentThread();

      if (network == null)
        throw new IllegalStateException("Must submit thru AndoverNetwork.submitConsoleJob()");

      log().message("Starting cosole");

      // Wakes once a second to send a heartbeat. Stops when the job leaves running, on cancel, or
      // on interrupt.
      while (getJobState() == BJobState.running)
      {
        try
        {
          Thread.sleep(1000);
          if (canceled)
            break;
          heartbeat();
        }
        catch (InterruptedException e)
        {
          break;
        }
      }
      cleanup();
    }
    catch (Exception e)
    {
      log().message(e.toString());
      failed(e);
    }

  }

  private final void cleanup()
  {
    // A write failure in doSetCommand turns the end of the session into a failure instead of a
    // success.
    if (portException)
      failed(new Throwable("failure writing to com port"));
    else
      success();
    network.setDriverState(READY);
    network.getUnsolicitedReceiveHandler().setJob(null);
  }

  /**
   * Each fragment is written to the port as it arrives. Fragments build up in commandLine until
   * one ends in '\n'. The log then shows the text gathered before that fragment, and the buffer is
   * cleared.
   */
  public void doSetCommand(BString inBStr)
  {

    try
    {
      network.getComm().getCommTransmitter().writeBytes(inBStr.getString().getBytes());
    }
    catch (Exception e)
    {
      // A failed write ends the session: the interrupt breaks the run thread's sleep, and
      // portException makes cleanup report failure.
      thread.interrupt();
      canceled = true;
      portException = true;
    }
    if (inBStr.getString().endsWith("\n"))
    {
      log().message("command sent::"+commandLine);
      commandLine = "";
    }
    else
      commandLine = commandLine + inBStr.getString();

  }

  public void setResponseFragment(String fragment)
  {
  }

  volatile boolean canceled;
  private BAndoverNetwork network;
  private String commandLine;
  private Thread thread;
  private boolean portException;

}
