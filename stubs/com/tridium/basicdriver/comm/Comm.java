// Stand-in for the framework's Comm (com.tridium.basicdriver.comm): one transaction at a time on
// the line. transmit writes a message and waits for the next solicited message from the
// receiver's thread; unsolicited messages go to the network's unsolicited handler.
package com.tridium.basicdriver.comm;

import java.io.InputStream;
import java.io.OutputStream;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.sys.BRelTime;

public class Comm
{
  public Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    this.network = network;
    this.receiver = receiver;
    this.transmitter = transmitter;
    receiver.comm = this;
    transmitter.comm = this;
  }

  public BBasicNetwork getNetwork() { return network; }
  public CommReceiver getCommReceiver() { return receiver; }
  public CommTransmitter getCommTransmitter() { return transmitter; }

  /** Stand-in plumbing: opens the line; a subclass knows how. */
  public void start() throws Exception {}

  /** Stand-in plumbing: closes the line. */
  public void stop() { open = false; }

  /** Stand-in plumbing: hands the line's streams to the receiver and transmitter and starts reading. */
  protected void setStreams(InputStream in, OutputStream out)
  {
    receiver.in = in;
    transmitter.out = out;
    open = true;
    Thread t = new Thread(this::receiveLoop, "CommReceiver:" + network.getName());
    t.setDaemon(true);
    t.start();
  }

  public Message transmit(Message msg, BRelTime timeout, int retries)
  {
    synchronized (transaction)
    {
      for (int i = 0; i <= retries; i++)
      {
        synchronized (this) { response = null; waiting = true; }
        transmitter.writeMessage(msg);
        ReceivedMessage r = await(timeout.getMillis());
        if (r != null) return msg.toResponse(r);
      }
      return null;
    }
  }

  public void transmitNoResponse(Message msg)
  {
    synchronized (transaction) { transmitter.writeMessage(msg); }
  }

  public void handleFailedTransmit(Message msg, Exception e)
  {
    network.getLog().error("transmit failed: " + msg, e);
  }

  private synchronized ReceivedMessage await(long ms)
  {
    long end = System.currentTimeMillis() + ms;
    try
    {
      for (long left = ms; response == null && left > 0; left = end - System.currentTimeMillis()) wait(left);
    }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    waiting = false;
    ReceivedMessage r = response;
    response = null;
    return r;
  }

  private void receiveLoop()
  {
    while (open)
    {
      ReceivedMessage m;
      try { m = receiver.receive(); }
      catch (Exception e)
      {
        if (open) network.getLog().error("line closed: " + e);
        open = false;
        return;
      }
      if (m == null) continue;
      if (m.isUnsolicited()) network.handleUnsolicited(m);
      else synchronized (this)
      {
        if (waiting) { response = m; waiting = false; notifyAll(); }
      }
    }
  }

  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final CommTransmitter transmitter;
  private final Object transaction = new Object();
  private volatile boolean open;
  private boolean waiting;
  private ReceivedMessage response;
}
