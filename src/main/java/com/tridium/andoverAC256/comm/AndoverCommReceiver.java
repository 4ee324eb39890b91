/*
 * Frames bytes from an Andover controller into messages, using a driver state that callers set
 * from outside. receive() reads one byte at a time, and the current state decides where a message
 * ends: a prompt character for command replies, a line feed or a flow-control byte during a
 * reload, or every single byte on the console. Each finished buffer is echoed to the network's
 * terminal listeners and wrapped in an AndoverReceivedMessage. Reload and console traffic is
 * marked unsolicited, and the two reload states switch between themselves when XON or XOFF
 * arrives.
 */
package com.tridium.andoverAC256.comm;

import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverReceivedMessage;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.io.ByteBuffer;
import javax.baja.sys.BString;
import javax.baja.util.TextUtil;

public class AndoverCommReceiver
  extends CommReceiver
  implements AndoverMessageConst
{
  /**
   * State starts as UNKNOWN, which no case in receive handles, so bytes are dropped until
   * setDriverState picks a framing mode.
   */
  public AndoverCommReceiver(BAndoverNetwork network)
  {
    this.network = network;
    state = UNKNOWN;
  }

  /**
   * rxstates is indexed by both the old and new state, so state must be a valid index into it.
   * Entering RELOAD_RUN clears the illegal-character count so each reload run reports afresh.
   */
  public void setDriverState(int state)
  {
    this.state = state;
    // Only a real change is traced, so repeated calls with the same state stay quiet.
    if (this.state != lastState)  {
      network.getLog().trace("rx setDriverState from " + rxstates[lastState] + " to " + rxstates[this.state]);
    }
    lastState = this.state;
    // entering reload-run resets the illegal character warnings
    if (state == RELOAD_RUN)
      unknownCharCount = 0;
  }

  public int getDriverState()
  {
    return state;
  }

  protected ReceivedMessage receive()
    throws Exception
  {
    boolean done = false;

    // The buffer is a field reused by every call, so clearing it here keeps each message to bytes
    // read by this call.
    rcv.reset();

    while (!done)
    {
        boolean hasByte = false;
        int b = getInputStream().read();
        // A -1 from read is not taken as data; the loop simply reads again.
        if (b != -1) hasByte = true;
        b = b & 0xFF;
        if (hasByte) {
          switch (state) {
          case READY:
            rcv.write((byte) (b & 0xFF));
            if (b == '>') {
              done = true;
            }
            break;
          case QUERRY:
            rcv.write((byte) (b & 0xFF));
            if ((b == '>') || (b == '?')) {
              done = true;
            }
            break;
          case RELOAD_RUN:
            // reload running: XOFF pauses the reload
            if (b == 19) {
              network.fireTerminalUpdated(BString.make("Received RELOAD_PAUSE"));
              state = RELOAD_PAUSE;
              network.getLog().trace("rx driver change from " + rxstates[lastState]+" to "+rxstates[state]);
              lastState = state;
              rcv.write((byte) (b & 0xFF));
              done = true;
            } else if (b == '\n') {
              rcv.write((byte) (b & 0xFF));
              done = true;
            } else {
              unknownCharCount++;
              // The count rises on every illegal byte, but warnings appear only for counts 1 to 9,
              // and the byte is still kept.
              if (unknownCharCount < 10)
                network.fireTerminalUpdated(BString.make("WARNING: received illegal character during restore:" + TextUtil.byteToHexString((byte) (b & 0xFF)) + "\n"));
              rcv.write((byte) (b & 0xFF));
            }
            break;

          case RELOAD_PAUSE:
            // reload paused: XON resumes the reload
            if (b == 17) {
              network.fireTerminalUpdated(BString.make("Received RELOAD_RUN"));
              state = RELOAD_RUN;
              network.getLog().trace("rx driver change from "+rxstates[lastState]+" to "+rxstates[state]);
              lastState = state;
              rcv.write((byte) (b & 0xFF));
              done = true;
            }
            break;
          case CONSOLE:
            // Every byte is its own message, and a line feed yields an empty one.
            if (b != '\n')
            {
              rcv.write((byte) (b & 0xFF));
            }
            done = true;
            break;
          }

        }
      }
    
    ((BAndoverNetwork) getComm().getNetwork()).fireTerminalUpdated(BString.make(new String(rcv.toByteArray())));

    AndoverReceivedMessage r = null;
    if (state == CONSOLE)
      r = new AndoverReceivedMessage(rcv.toByteArray(), true);
    else {
      r = new AndoverReceivedMessage(rcv.toByteArray());
    }
    // This tests the state after any XON/XOFF switch, so the message that ended a run or a pause
    // is still flagged.
    if ((state == RELOAD_RUN) || (state == RELOAD_PAUSE) || (state == CONSOLE)) {
      r.setUnsolicited(true);
    }
    return r;
  }

  private BAndoverNetwork network;
  private ByteBuffer rcv = new ByteBuffer();
  private int state;
  private int lastState;
  private int unknownCharCount;
}
