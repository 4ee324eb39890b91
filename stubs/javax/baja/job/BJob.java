// Stand-in for the framework's BJob (javax.baja.job): a piece of work submitted to the station's
// job service (a folder below the station root), with a state, progress and log.
package javax.baja.job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

public class BJob extends BComponent
{
  public static final Property jobState = newProperty(1, BJobState.unknown, null);
  public static final Property progress = newProperty(1, 0, null);

  public BJob() {}

  /**
   * This stub runs doRun synchronously on the caller's thread and returns only after it finishes.
   * In the framework, the job service runs the submitted job on its own thread.
   */
  public BOrd submit(Context cx)
  {
    BComponent station = Sys.getStation();
    BComponent service;
    synchronized (station)
    {
      service = (BComponent)station.get("jobService");
      if (service == null) station.add("jobService", service = new BFolder());
    }
    service.add(null, this);
    setJobState(BJobState.running);
    log.message("submitted " + getType());
    try { doRun(cx); }
    catch (Exception e) { failed(e); }
    return BOrd.make("station:|" + getSlotPath());
  }

  public void doRun(Context cx) throws Exception {}
  public void doCancel(Context cx) {}

  public void cancel() { doCancel(null); }

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState s) { set(jobState, s, null); }
  public boolean isAlive() { return getJobState() == BJobState.running; }
  public void heartbeat() {}

  public JobLog log() { return log; }

  public void progress(int percent) { setInt(progress, percent, null); }

  public void success() { complete(BJobState.success); }
  public void canceled() { complete(BJobState.canceled); }

  public void failed(Throwable t)
  {
    log.failed(String.valueOf(t.getMessage() != null ? t.getMessage() : t));
    complete(BJobState.failed);
  }

  public void complete(BJobState state)
  {
    log.message("completed: " + state);
    setJobState(state);
  }

  /** The job's log: each entry is kept and written to standard output. */
  public final class JobLog
  {
    public void message(String msg) { add("message", msg); }
    public void failed(String msg) { add("failed", msg); }

    /** Stand-in plumbing: every entry so far. */
    public List<String> getItems() { synchronized (items) { return new ArrayList<>(items); } }

    private void add(String kind, String msg)
    {
      items.add(kind + ": " + msg);
      System.out.println("[job " + getName() + "] " + kind + ": " + msg);
    }

    private final List<String> items = Collections.synchronizedList(new ArrayList<>());
  }

  private final JobLog log = new JobLog();
}
