package com.tridium.andoverAC256;

import com.tridium.andoverAC256.job.BAndoverRunScriptJob;

import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndoverScript runs on device : scripts.
 */
public class BAndoverScript extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "script"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code script} property.
   * @see #getScript
   * @see #setScript
   */
  public static final Property script = newProperty(0, "DOM 0", BFacets.make("multiLine", BBoolean.TRUE));
  
  /** Get the {@code script} property. */
  public String getScript() { return getString(script); }
  
  /** Set the {@code script} property. */
  public void setScript(String v) { setString(script, v, null); }

////////////////////////////////////////////////////////////////
// Property "scriptResults"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code scriptResults} property.
   * @see #getScriptResults
   * @see #setScriptResults
   */
  public static final Property scriptResults = newProperty(3, "", BFacets.make("multiLine", BBoolean.TRUE));
  
  /** Get the {@code scriptResults} property. */
  public String getScriptResults() { return getString(scriptResults); }
  
  /** Set the {@code scriptResults} property. */
  public void setScriptResults(String v) { setString(scriptResults, v, null); }

////////////////////////////////////////////////////////////////
// Property "responseTimeout"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code responseTimeout} property.
   * @see #getResponseTimeout
   * @see #setResponseTimeout
   */
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(10), null);
  
  /** Get the {@code responseTimeout} property. */
  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  
  /** Set the {@code responseTimeout} property. */
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }

////////////////////////////////////////////////////////////////
// Action "run"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code run} action.
   * @see #run()
   */
  public static final Action run = newAction(0, null);
  
  /** Invoke the {@code run} action. */
  public void run() { invoke(run, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverScript.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  BAndoverDevice device;
  /**
   * Holds the last job submitted by doRun; it decides whether a new run may start.
   */
  BAndoverRunScriptJob scriptJob;
  
////////////////////////////////////////////////////////////////
// Lifecycle  
////////////////////////////////////////////////////////////////
  
  public void started() throws Exception 
  {
    super.started();
    // The cast holds because isParentLegal only admits BAndoverDevice parents. Until started()
    // runs, device is null, and andoverNetwork, getAcLog and doRun would fail.
    device = (BAndoverDevice)getParent();
  }

////////////////////////////////////////////////////////////////
// Pathway Management Methods 
////////////////////////////////////////////////////////////////

  public Type getNetworkType() { return BAndoverNetwork.TYPE; }
  /**
   * Goes through the cached device, so this is valid only after started().
   */
  public BAndoverNetwork andoverNetwork() { return device.andoverNetwork(); }
  public BAndoverDevice getDevice() { return device; }
 
  /**
   * Scripts write to their network's log and have no log of their own.
   */
  public javax.baja.log.Log getAcLog() { return andoverNetwork().getAcLog(); }

  /**
   * Uses a type check, so subtypes of BAndoverDevice are also accepted as parents.
   */
  public boolean isParentLegal(BComponent parent) { return parent.getType().is(BAndoverDevice.TYPE); }

  public void doRun(Context cx)
  { 
    // While the device comm is not initialized, a run request is dropped with no job and no error.
    if (!device.getCommInitialized()) return; 
    
    // only one script job at a time
    if ((scriptJob == null) || (scriptJob.getJobState().isComplete()) )
    {
      // A run requested while the previous job is still incomplete is ignored without notice; the
      // job already running keeps the slot.
      scriptJob = new BAndoverRunScriptJob(this);
      scriptJob.submit(cx);
    }
  }
}
