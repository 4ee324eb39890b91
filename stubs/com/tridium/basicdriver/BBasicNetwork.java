// Stand-in for the framework's BBasicNetwork (com.tridium.basicdriver): a device network with a
// comm, synchronous transactions, async/write/dispatch queues, a ping monitor and a poll
// scheduler. On start it asks for its licence feature: refused, it goes to fault and opens
// nothing. openCommunications() is the step that follows a passed check.
package com.tridium.basicdriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import com.tridium.basicdriver.util.BIBasicPollable;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;

public abstract class BBasicNetwork extends BDeviceNetwork
{
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(5), null);
  public static final Property retryCount = newProperty(0, 1, null);
  public static final Action ping = newAction(0, null);
  public static final Action upload = newAction(0, null);
  public static final Action download = newAction(0, null);

  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  public void setResponseTimeout(BRelTime t) { set(responseTimeout, t, null); }
  public int getRetryCount() { return getInt(retryCount); }

  public Log getLog() { return Log.getLog(getName() == null ? "basicNetwork" : getName()); }

  public Comm getComm() { return comm; }
  protected Comm makeComm() { return null; }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
    super.started();
    if (getLicenseFeature() == null)
    {
      setFault("not licensed");
      getLog().error("not licensed: no serial line opened, no pings, no polls");
      return;
    }
    openCommunications();
  }

  /** The start that follows a passed licence check: the comm, then the queues, pings and polls. */
  public void openCommunications() throws Exception
  {
    comm = makeComm();
    comm.start();
    asyncWorker.start();
    writeWorker.start();
    dispatchWorker.start();
    monitor.start();
    pollScheduler.start();
  }

  public void stopped() throws Exception
  {
    pollScheduler.stop();
    monitor.stop();
    asyncWorker.stop();
    writeWorker.stop();
    dispatchWorker.stop();
    if (comm != null) comm.stop();
    super.stopped();
  }

////////////////////////////////////////////////////////////////
// Transactions and queues
////////////////////////////////////////////////////////////////

  public Message sendSync(Message msg) { return sendSync(msg, getResponseTimeout(), getRetryCount()); }

  public Message sendSync(Message msg, BRelTime timeout, int retries)
  {
    Comm c = comm;
    return c == null ? null : c.transmit(msg, timeout, retries);
  }

  public void postAsync(Runnable r) { asyncWorker.post(r); }
  public void postWrite(Runnable r) { writeWorker.post(r); }
  public void dispatch(Runnable r) { dispatchWorker.post(r); }

  /** Stand-in plumbing: the comm's receiver hands unsolicited messages here. */
  public void handleUnsolicited(ReceivedMessage msg)
  {
    for (BBasicUnsolicitedReceive h : getChildren(BBasicUnsolicitedReceive.class)) h.handle(msg);
  }

  public void doPing()
  {
    for (BBasicDevice d : getChildren(BBasicDevice.class)) d.ping();
  }

  public PingMonitor getMonitor() { return monitor; }
  public PollScheduler getPollScheduler() { return pollScheduler; }

////////////////////////////////////////////////////////////////
// Ping monitor and poll scheduler
////////////////////////////////////////////////////////////////

  /** Pings every enabled device when the line opens and then every five minutes. */
  public final class PingMonitor implements Runnable
  {
    public boolean getPingEnabled() { return pingEnabled; }
    public void setPingEnabled(boolean b) { pingEnabled = b; }

    public void run()
    {
      while (thread == Thread.currentThread())
      {
        if (pingEnabled)
          for (BBasicDevice d : getChildren(BBasicDevice.class))
            if (!d.getStatus().isDisabled()) postAsync(d::ping);
        try { Thread.sleep(FREQUENCY); }
        catch (InterruptedException e) { return; }
      }
    }

    void start() { thread = new Thread(this, "PingMonitor:" + getName()); thread.setDaemon(true); thread.start(); }
    void stop() { Thread t = thread; thread = null; if (t != null) t.interrupt(); }

    private static final long FREQUENCY = 300000;
    private volatile boolean pingEnabled = true;
    private volatile Thread thread;
  }

  /** Polls every subscribed pollable, one after another, at the poll rate. */
  public final class PollScheduler implements Runnable
  {
    public void subscribe(BIBasicPollable p) { if (!pollables.contains(p)) pollables.add(p); }
    public void unsubscribe(BIBasicPollable p) { pollables.remove(p); }
    public boolean getPollEnabled() { return pollEnabled; }
    public void setPollEnabled(boolean b) { pollEnabled = b; }
    /** Stand-in plumbing: time between polls of the same pollable (default 5 seconds). */
    public void setPollRate(BRelTime t) { rate = t.getMillis(); }

    public void run()
    {
      while (thread == Thread.currentThread())
      {
        try { Thread.sleep(rate); }
        catch (InterruptedException e) { return; }
        if (!pollEnabled) continue;
        for (BIBasicPollable p : pollables)
        {
          try { p.poll(); }
          catch (RuntimeException e) { e.printStackTrace(); }
        }
      }
    }

    void start() { thread = new Thread(this, "PollScheduler:" + getName()); thread.setDaemon(true); thread.start(); }
    void stop() { Thread t = thread; thread = null; if (t != null) t.interrupt(); }

    private final List<BIBasicPollable> pollables = new CopyOnWriteArrayList<>();
    private volatile boolean pollEnabled = true;
    private volatile long rate = 5000;
    private volatile Thread thread;
  }

  private volatile Comm comm;
  private final Worker asyncWorker = new Worker("async");
  private final Worker writeWorker = new Worker("write");
  private final Worker dispatchWorker = new Worker("dispatch");
  private final PingMonitor monitor = new PingMonitor();
  private final PollScheduler pollScheduler = new PollScheduler();
}
