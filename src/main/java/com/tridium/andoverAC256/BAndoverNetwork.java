package com.tridium.andoverAC256;

import com.tridium.andoverAC256.comm.AndoverCommReceiver;
import com.tridium.andoverAC256.comm.AndoverCommTransmitter;
import com.tridium.andoverAC256.comm.BAndoverUnsolicitedReceive;
import com.tridium.andoverAC256.job.BAndoverConsoleJob;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.basicdriver.serial.SerialComm;

import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * BAndoverNetwork serves as the parent for the Andover
 * devices that get attached to it.
 */
public class BAndoverNetwork extends BSerialNetwork
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "unsolicitedReceiveHandler"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code unsolicitedReceiveHandler} property.
   * @see #getUnsolicitedReceiveHandler
   * @see #setUnsolicitedReceiveHandler
   */
  public static final Property unsolicitedReceiveHandler = newProperty(0, new BAndoverUnsolicitedReceive(), null);
  
  /**
   * Get the {@code unsolicitedReceiveHandler} property.
   * @see #unsolicitedReceiveHandler
   */
  public BAndoverUnsolicitedReceive getUnsolicitedReceiveHandler() { return (BAndoverUnsolicitedReceive)get(unsolicitedReceiveHandler); }
  
  /**
   * Set the {@code unsolicitedReceiveHandler} property.
   * @see #unsolicitedReceiveHandler
   */
  public void setUnsolicitedReceiveHandler(BAndoverUnsolicitedReceive v) { set(unsolicitedReceiveHandler, v, null); }

////////////////////////////////////////////////////////////////
// Property "interCharacterDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code interCharacterDelay} property.
   * @see #getInterCharacterDelay
   * @see #setInterCharacterDelay
   */
  public static final Property interCharacterDelay = newProperty(0, BRelTime.make(20), BFacets.make("showMilliseconds",BBoolean.TRUE, "min",BRelTime.make(0), "max",BRelTime.makeSeconds(2)));
  
  /**
   * Get the {@code interCharacterDelay} property.
   * @see #interCharacterDelay
   */
  public BRelTime getInterCharacterDelay() { return (BRelTime)get(interCharacterDelay); }
  
  /**
   * Set the {@code interCharacterDelay} property.
   * @see #interCharacterDelay
   */
  public void setInterCharacterDelay(BRelTime v) { set(interCharacterDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "dom0ReloadInterCharacterDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dom0ReloadInterCharacterDelay} property.
   * @see #getDom0ReloadInterCharacterDelay
   * @see #setDom0ReloadInterCharacterDelay
   */
  public static final Property dom0ReloadInterCharacterDelay = newProperty(0, BRelTime.make(20), BFacets.make("showMilliseconds",BBoolean.TRUE, "min",BRelTime.make(0), "max",BRelTime.makeSeconds(2)));
  
  /**
   * Get the {@code dom0ReloadInterCharacterDelay} property.
   * @see #dom0ReloadInterCharacterDelay
   */
  public BRelTime getDom0ReloadInterCharacterDelay() { return (BRelTime)get(dom0ReloadInterCharacterDelay); }
  
  /**
   * Set the {@code dom0ReloadInterCharacterDelay} property.
   * @see #dom0ReloadInterCharacterDelay
   */
  public void setDom0ReloadInterCharacterDelay(BRelTime v) { set(dom0ReloadInterCharacterDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "lcuReloadInterCharacterDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lcuReloadInterCharacterDelay} property.
   * @see #getLcuReloadInterCharacterDelay
   * @see #setLcuReloadInterCharacterDelay
   */
  public static final Property lcuReloadInterCharacterDelay = newProperty(0, BRelTime.make(50), BFacets.make("showMilliseconds",BBoolean.TRUE, "min",BRelTime.make(0), "max",BRelTime.makeSeconds(2)));
  
  /**
   * Get the {@code lcuReloadInterCharacterDelay} property.
   * @see #lcuReloadInterCharacterDelay
   */
  public BRelTime getLcuReloadInterCharacterDelay() { return (BRelTime)get(lcuReloadInterCharacterDelay); }
  
  /**
   * Set the {@code lcuReloadInterCharacterDelay} property.
   * @see #lcuReloadInterCharacterDelay
   */
  public void setLcuReloadInterCharacterDelay(BRelTime v) { set(lcuReloadInterCharacterDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "reloadInterLineDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code reloadInterLineDelay} property.
   * @see #getReloadInterLineDelay
   * @see #setReloadInterLineDelay
   */
  public static final Property reloadInterLineDelay = newProperty(0, BRelTime.make(200), BFacets.make("showMilliseconds",BBoolean.TRUE, "min",BRelTime.make(0), "max",BRelTime.makeSeconds(2)));
  
  /**
   * Get the {@code reloadInterLineDelay} property.
   * @see #reloadInterLineDelay
   */
  public BRelTime getReloadInterLineDelay() { return (BRelTime)get(reloadInterLineDelay); }
  
  /**
   * Set the {@code reloadInterLineDelay} property.
   * @see #reloadInterLineDelay
   */
  public void setReloadInterLineDelay(BRelTime v) { set(reloadInterLineDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "lowLevelTrace"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lowLevelTrace} property.
   * @see #getLowLevelTrace
   * @see #setLowLevelTrace
   */
  public static final Property lowLevelTrace = newProperty(0, false, null);
  
  /**
   * Get the {@code lowLevelTrace} property.
   * @see #lowLevelTrace
   */
  public boolean getLowLevelTrace() { return getBoolean(lowLevelTrace); }
  
  /**
   * Set the {@code lowLevelTrace} property.
   * @see #lowLevelTrace
   */
  public void setLowLevelTrace(boolean v) { setBoolean(lowLevelTrace, v, null); }

////////////////////////////////////////////////////////////////
// Action "submitConsoleJob"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code submitConsoleJob} action.
   * @see #submitConsoleJob()
   */
  public static final Action submitConsoleJob = newAction(132, null);
  
  /**
   * Invoke the {@code submitConsoleJob} action.
   * @see #submitConsoleJob
   */
  public BOrd submitConsoleJob() { return (BOrd)invoke(submitConsoleJob, null, null); }

////////////////////////////////////////////////////////////////
// Topic "terminalUpdated"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code terminalUpdated} topic.
   * @see #fireTerminalUpdated
   */
  public static final Topic terminalUpdated = newTopic(0, null);
  
  /**
   * Fire an event for the {@code terminalUpdated} topic.
   * @see #terminalUpdated
   */
  public void fireTerminalUpdated(BValue event) { fire(terminalUpdated, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverNetwork.class);

////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  static Type[] serviceTypes = new Type[] { TYPE };

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

///////////////////////////////////////////////////////
// Logging and other general methods  
///////////////////////////////////////////////////////

  protected javax.baja.log.Log andoverLog;
  public final Feature getLicenseFeature() 
  { 
    // The feature is looked up by vendor "tridium" and name "andoverAC256" on every call; nothing
    // is cached.
    return Sys.getLicenseManager().getFeature("tridium", "andoverAC256");
  }

///////////////////////////////////////////////////////
// Life Cycle 
///////////////////////////////////////////////////////

  public void started() throws Exception 
  {
    // hide the inherited upload, download and ping actions
    setFlags(upload, 4);
    // The flags are set before super.started(), so the actions are already hidden when the
    // inherited startup runs.
    setFlags(download, 4);
    setFlags(ping, 4);
    super.started();
    // Fills andoverLog so the field is set once the network has started; the returned log is
    // ignored here.
    getAcLog();
  }

  public void changed(Property property, Context context)
  {
    // The base class handles the change first; only the extra handling for this class follows.
    super.changed(property, context);

    // Only interCharacterDelay is pushed to a live transmitter here; a change to the reload delay
    // properties does not reach xmit through this method.
    if (property == interCharacterDelay)
    {
      // xmit stays null until makeComm runs; a change made before then is still used, because
      // makeComm reads the property when it builds the transmitter.
      if (xmit != null)
        xmit.setInterCharacterDelay(getInterCharacterDelay().getMillis());
    }
  }

///////////////////////////////////////////////////////
// Implementation  
///////////////////////////////////////////////////////

  public boolean isChildLegal(BComponent child)
  {
    // Only BAndoverDevice instances are accepted as direct children.
    return child instanceof BAndoverDevice;
  }
  public Type getDeviceType() { return BAndoverDevice.TYPE; }
  public Type getDeviceFolderType() { return BAndoverDeviceFolder.TYPE; }
  
  /**
   * Kept so changed() can retune the running transmitter; makeComm replaces it each time it builds
   * a new comm.
   */
  AndoverCommTransmitter xmit; 
  protected Comm makeComm()
  {
    xmit = new AndoverCommTransmitter(this);
    // Seeds the delay from the current property value, because changed() only covers later edits;
    // the 20 ms default gives 20.
    xmit.setInterCharacterDelay(getInterCharacterDelay().getMillis());
    // The receiver built here is always an AndoverCommReceiver, which the cast in setDriverState
    // relies on.
    return new SerialComm(this, new AndoverCommReceiver(this), xmit);
  }

  public Log getAcLog() 
  {
    // The log name follows the component name, e.g. a network named Net1 logs to "ac256.Net1".
    String logName = "ac256." + getName();
    // Fetched again when nothing is cached or the name no longer matches, so a renamed network
    // logs under its new name.
    if (andoverLog==null || !logName.equals(andoverLog.getLogName())) 
      andoverLog = Log.getLog(logName);
    return andoverLog;
  }

  /**
   * A new console job is built and submitted on every call; unlike BAndoverScript.doRun, there is
   * no check for one already running.
   */
  public BOrd doSubmitConsoleJob(Context cx) { return (new BAndoverConsoleJob(this)).submit(cx); }

  /**
   * The cast holds only for a comm built by makeComm, whose receiver is always an
   * AndoverCommReceiver.
   */
  public void setDriverState(int driverState) 
  { 
    ((AndoverCommReceiver)getComm().getCommReceiver()).setDriverState(driverState); 
  }

}
