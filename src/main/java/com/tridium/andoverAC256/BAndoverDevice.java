package com.tridium.andoverAC256;

import com.tridium.andoverAC256.datatypes.BAndoverBackupConfig;
import com.tridium.andoverAC256.datatypes.BAndoverBackupRecord;
import com.tridium.andoverAC256.datatypes.BAndoverPointDiscoveryConfig;
import com.tridium.andoverAC256.datatypes.BAndoverRestoreConfig;
import com.tridium.andoverAC256.datatypes.BAndoverSetOptionsConfig;
import com.tridium.andoverAC256.datatypes.BPrintStatusReadings;
import com.tridium.andoverAC256.datatypes.BProgramReloadSettings;
import com.tridium.andoverAC256.enums.BAndoverDeviceTypeEnum;
import com.tridium.andoverAC256.enums.BAndoverPromptEnum;
import com.tridium.andoverAC256.job.BAndoverBackupControllerJob;
import com.tridium.andoverAC256.job.BAndoverDiscoverPointsJob;
import com.tridium.andoverAC256.job.BAndoverRestoreControllerJob;
import com.tridium.andoverAC256.job.BAndoverSetOptionsJob;
import com.tridium.andoverAC256.messages.AndoverDataResponse;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStatusResponse;
import com.tridium.andoverAC256.messages.AndoverStringResponse;
import com.tridium.andoverAC256.point.BAndoverPointDeviceExt;
import com.tridium.basicdriver.BBasicDevice;

import javax.baja.file.BFileSpace;
import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * BAndoverDevice - contains number of login and other connection related parameters. 
 */
public class BAndoverDevice
  extends BBasicDevice
  implements AndoverMessageConst {

  public BAndoverDeviceTypeEnum getDeviceType() { return (BAndoverDeviceTypeEnum)get(deviceType); }
  public void setDeviceType(BAndoverDeviceTypeEnum v) { set(deviceType, v, null); }

  public String getDevicePassword() { return getString(devicePassword); }
  public void setDevicePassword(String v) { setString(devicePassword, v, null); }

  public String getBuiltInUserPassword() { return getString(builtInUserPassword); }
  public void setBuiltInUserPassword(String v) { setString(builtInUserPassword, v, null); }

  public String getConfiguredUserPassword() { return getString(configuredUserPassword); }
  public void setConfiguredUserPassword(String v) { setString(configuredUserPassword, v, null); }

  public boolean getCommInitialized() { return getBoolean(commInitialized); }
  public void setCommInitialized(boolean v) { setBoolean(commInitialized, v, null); }

  public BEnum getPromptStatus() { return (BEnum)get(promptStatus); }
  public void setPromptStatus(BEnum v) { set(promptStatus, v, null); }

  public int getCurrentDomain() { return getInt(currentDomain); }
  public void setCurrentDomain(int v) { setInt(currentDomain, v, null); }

  public BPrintStatusReadings getPrintStatusReadings() { return (BPrintStatusReadings)get(printStatusReadings); }
  public void setPrintStatusReadings(BPrintStatusReadings v) { set(printStatusReadings, v, null); }

  public String getJaceDateTime() { return getString(jaceDateTime); }
  public void setJaceDateTime(String v) { setString(jaceDateTime, v, null); }

  public boolean getAutomaticallySetTime() { return getBoolean(automaticallySetTime); }
  public void setAutomaticallySetTime(boolean v) { setBoolean(automaticallySetTime, v, null); }

  public BRelTime getSyncTimeFrequency() { return (BRelTime)get(syncTimeFrequency); }
  public void setSyncTimeFrequency(BRelTime v) { set(syncTimeFrequency, v, null); }

  public boolean getAutomaticallyReloadProgram() { return getBoolean(automaticallyReloadProgram); }
  public void setAutomaticallyReloadProgram(boolean v) { setBoolean(automaticallyReloadProgram, v, null); }

  public BProgramReloadSettings getProgramReloadSettings() { return (BProgramReloadSettings)get(programReloadSettings); }
  public void setProgramReloadSettings(BProgramReloadSettings v) { set(programReloadSettings, v, null); }

  public boolean getAutomaticallySetOptions() { return getBoolean(automaticallySetOptions); }
  public void setAutomaticallySetOptions(boolean v) { setBoolean(automaticallySetOptions, v, null); }

  public BAndoverSetOptionsConfig getOptionCommandSettings() { return (BAndoverSetOptionsConfig)get(optionCommandSettings); }
  public void setOptionCommandSettings(BAndoverSetOptionsConfig v) { set(optionCommandSettings, v, null); }

  public String getMonitorPoint() { return getString(monitorPoint); }
  public void setMonitorPoint(String v) { setString(monitorPoint, v, null); }

  public boolean getUseSPort() { return getBoolean(useSPort); }
  public void setUseSPort(boolean v) { setBoolean(useSPort, v, null); }

  public BAndoverPointDeviceExt getPoints() { return (BAndoverPointDeviceExt)get(points); }
  public void setPoints(BAndoverPointDeviceExt v) { set(points, v, null); }

  public BAndoverBackupFolder getBackupList() { return (BAndoverBackupFolder)get(backupList); }
  public void setBackupList(BAndoverBackupFolder v) { set(backupList, v, null); }

  public boolean getSupportsDomainKeyword() { return getBoolean(supportsDomainKeyword); }
  public void setSupportsDomainKeyword(boolean v) { setBoolean(supportsDomainKeyword, v, null); }

  /**
   * These go through invoke, so each call is dispatched to the matching do method.
   */
  public BOrd submitDiscoverPointsJob(BAndoverPointDiscoveryConfig p) { return (BOrd)invoke(submitDiscoverPointsJob, p, null); }
  public BOrd submitBackupControllerJob(BAndoverBackupConfig p) { return (BOrd)invoke(submitBackupControllerJob, p, null); }
  public BOrd submitRestoreControllerJob(BAndoverRestoreConfig p) { return (BOrd)invoke(submitRestoreControllerJob, p, null); }
  public void deleteBackupFile(BOrd p) { invoke(deleteBackupFile, p, null); }
  public BOrd submitSetOptionsJob(BAndoverSetOptionsConfig p) { return (BOrd)invoke(submitSetOptionsJob, p, null); }
  public void statusCommand() { invoke(statusCommand, null, null); }
  public void syncTime() { invoke(syncTime, null, null); }

  public void fireLogonSuccessful(BValue v) { fire(logonSuccessful, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>deviceType</code> property.
   * The property is set to the type of device to connect to.
   * @see com.tridium.andoverAC256.BAndoverDevice#getDeviceType
   * @see com.tridium.andoverAC256.BAndoverDevice#setDeviceType
   */
  public static final Property deviceType = newProperty(4, BAndoverDeviceTypeEnum.ac256, null);
  
////////////////////////////////////////////////////////////////
// Property "devicePassword"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>devicePassword</code> property.
   * The property is set to the password to connect to the device.
   * @see com.tridium.andoverAC256.BAndoverDevice#getDevicePassword
   * @see com.tridium.andoverAC256.BAndoverDevice#setDevicePassword
   */
  public static final Property devicePassword = newProperty(0, "&ne222", null);
  
////////////////////////////////////////////////////////////////
// Property "builtInUserPassword"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>builtInUserPassword</code> property.
   * The property is set to the Andover factory default username and password.
   * @see com.tridium.andoverAC256.BAndoverDevice#getBuiltInUserPassword
   * @see com.tridium.andoverAC256.BAndoverDevice#setBuiltInUserPassword
   */
  public static final Property builtInUserPassword = newProperty(0, "santa", null);
  
////////////////////////////////////////////////////////////////
// Property "configuredUserPassword"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>configuredUserPassword</code> property.
   * The property doesn't have an actual function.
   * @see com.tridium.andoverAC256.BAndoverDevice#getConfiguredUserPassword
   * @see com.tridium.andoverAC256.BAndoverDevice#setConfiguredUserPassword
   */
  public static final Property configuredUserPassword = newProperty(4, "none", null);
  
////////////////////////////////////////////////////////////////
// Property "commInitialized"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>commInitialized</code> property.
   * The property is set to true after succesfully completed the communications initialization cycle.
   * @see com.tridium.andoverAC256.BAndoverDevice#getCommInitialized
   * @see com.tridium.andoverAC256.BAndoverDevice#setCommInitialized
   */
  public static final Property commInitialized = newProperty(3, false, null);
  
////////////////////////////////////////////////////////////////
// Property "promptStatus"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>promptStatus</code> property.
   * The property is set to the current panel status.
   * @see com.tridium.andoverAC256.BAndoverDevice#getPromptStatus
   * @see com.tridium.andoverAC256.BAndoverDevice#setPromptStatus
   */
  public static final Property promptStatus = newProperty(67, BAndoverPromptEnum.UnknownPrompt, null);
  
////////////////////////////////////////////////////////////////
// Property "currentDomain"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>currentDomain</code> property.
   * The property is set to the currently set panel domain.
   * @see com.tridium.andoverAC256.BAndoverDevice#getCurrentDomain
   * @see com.tridium.andoverAC256.BAndoverDevice#setCurrentDomain
   */
  public static final Property currentDomain = newProperty(67, 0, null);
  
////////////////////////////////////////////////////////////////
// Property "printStatusReadings"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>printStatusReadings</code> property.
   * The property is set to the currently set panel status; contains status counts & date time.
   * @see com.tridium.andoverAC256.BAndoverDevice#getPrintStatusReadings
   * @see com.tridium.andoverAC256.BAndoverDevice#setPrintStatusReadings
   */
  public static final Property printStatusReadings = newProperty(67, new BPrintStatusReadings(), null);
  
////////////////////////////////////////////////////////////////
// Property "jaceDateTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>jaceDateTime</code> property.
   * The property is set to the JACE date-time string at the last status update.
   * @see com.tridium.andoverAC256.BAndoverDevice#getJaceDateTime
   * @see com.tridium.andoverAC256.BAndoverDevice#setJaceDateTime
   */
  public static final Property jaceDateTime = newProperty(67, "-", null);
  
////////////////////////////////////////////////////////////////
// Property "automaticallySetTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>automaticallySetTime</code> property.
   * The property is set to true if the JACE should automatically sync the panel time.
   * @see com.tridium.andoverAC256.BAndoverDevice#getAutomaticallySetTime
   * @see com.tridium.andoverAC256.BAndoverDevice#setAutomaticallySetTime
   */
  public static final Property automaticallySetTime = newProperty(0, true, null);
  
////////////////////////////////////////////////////////////////
// Property "syncTimeFrequency"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>syncTimeFrequency</code> property.
   * The property is set to how often the JACE auto syncs panel time.
   * @see com.tridium.andoverAC256.BAndoverDevice#getSyncTimeFrequency
   * @see com.tridium.andoverAC256.BAndoverDevice#setSyncTimeFrequency
   */
  public static final Property syncTimeFrequency = newProperty(0, BRelTime.makeHours(1), BFacets.make("min", BRelTime.makeMinutes(1)));
  
////////////////////////////////////////////////////////////////
// Property "automaticallyReloadProgram"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>automaticallyReloadProgram</code> property.
   * The property is set to true if the JACE should automatically try to reload the program if it spontaneously gets lost.
   * @see com.tridium.andoverAC256.BAndoverDevice#getAutomaticallyReloadProgram
   * @see com.tridium.andoverAC256.BAndoverDevice#setAutomaticallyReloadProgram
   */
  public static final Property automaticallyReloadProgram = newProperty(0, true, null);
  
////////////////////////////////////////////////////////////////
// Property "programReloadSettings"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>programReloadSettings</code> property.
   * The property is set to settings which are entered on the panel if/when the program gets lost.
   * @see com.tridium.andoverAC256.BAndoverDevice#getProgramReloadSettings
   * @see com.tridium.andoverAC256.BAndoverDevice#setProgramReloadSettings
   */
  public static final Property programReloadSettings = newProperty(0, new BProgramReloadSettings(), null);
  
////////////////////////////////////////////////////////////////
// Property "automaticallySetOptions"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>automaticallySetOptions</code> property.
   * The property is set to true if the JACE should automatically set the panel options/parameters.
   * @see com.tridium.andoverAC256.BAndoverDevice#getAutomaticallySetOptions
   * @see com.tridium.andoverAC256.BAndoverDevice#setAutomaticallySetOptions
   */
  public static final Property automaticallySetOptions = newProperty(0, true, null);
  
////////////////////////////////////////////////////////////////
// Property "optionCommandSettings"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>optionCommandSettings</code> property.
   * The property is set to the options/parameters that will be set on the controller.
   * @see com.tridium.andoverAC256.BAndoverDevice#getOptionCommandSettings
   * @see com.tridium.andoverAC256.BAndoverDevice#setOptionCommandSettings
   */
  public static final Property optionCommandSettings = newProperty(0, new BAndoverSetOptionsConfig(), null);
  
////////////////////////////////////////////////////////////////
// Property "monitorPoint"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>monitorPoint</code> property.
   * The property is set to the varclass entry to monitor for 'pinging' the device.
   * @see com.tridium.andoverAC256.BAndoverDevice#getMonitorPoint
   * @see com.tridium.andoverAC256.BAndoverDevice#setMonitorPoint
   */
  public static final Property monitorPoint = newProperty(0, "F1", null);
  
////////////////////////////////////////////////////////////////
// Property "useSPort"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>useSPort</code> property.
   * The property is set to true if the controller communicates on the Sport; false if not.
   * @see com.tridium.andoverAC256.BAndoverDevice#getUseSPort
   * @see com.tridium.andoverAC256.BAndoverDevice#setUseSPort
   */
  public static final Property useSPort = newProperty(0, false, null);
  
////////////////////////////////////////////////////////////////
// Property "points"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>points</code> property.
   * The property is set to the points folder which is attached to the device extension.
   * @see com.tridium.andoverAC256.BAndoverDevice#getPoints
   * @see com.tridium.andoverAC256.BAndoverDevice#setPoints
   */
  public static final Property points = newProperty(0, new BAndoverPointDeviceExt(), null);
  
////////////////////////////////////////////////////////////////
// Property "backupList"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>backupList</code> property.
   * The property is set to a list of backups which have been saved on the JACE.
   * @see com.tridium.andoverAC256.BAndoverDevice#getBackupList
   * @see com.tridium.andoverAC256.BAndoverDevice#setBackupList
   */
  public static final Property backupList = newProperty(4, new BAndoverBackupFolder(), null);
  
////////////////////////////////////////////////////////////////
// Property "supportsDomainKeyword"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>supportsDomainKeyword</code> property.
   * The property is set to true if the controller supports domains.
   * @see com.tridium.andoverAC256.BAndoverDevice#getSupportsDomainKeyword
   * @see com.tridium.andoverAC256.BAndoverDevice#setSupportsDomainKeyword
   */
  public static final Property supportsDomainKeyword = newProperty(0, true, null);
  
////////////////////////////////////////////////////////////////
// Action "submitDiscoverPointsJob"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>submitDiscoverPointsJob</code> action.
   * Initiates a points discovery job.
   * @see com.tridium.andoverAC256.BAndoverDevice#submitDiscoverPointsJob(BAndoverPointDiscoveryConfig)
   */
  public static final Action submitDiscoverPointsJob = newAction(4, new BAndoverPointDiscoveryConfig(), null);
  
////////////////////////////////////////////////////////////////
// Action "submitBackupControllerJob"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>submitBackupControllerJob</code> action.
   * The action used to initiate a configuration backup job from the controller.
   * @see com.tridium.andoverAC256.BAndoverDevice#submitBackupControllerJob(BAndoverBackupConfig)
   */
  public static final Action submitBackupControllerJob = newAction(4, new BAndoverBackupConfig(), null);
  
////////////////////////////////////////////////////////////////
// Action "submitRestoreControllerJob"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>submitRestoreControllerJob</code> action.
   * The action used to initiate a configuration restore job to the controller.
   * @see com.tridium.andoverAC256.BAndoverDevice#submitRestoreControllerJob(BAndoverRestoreConfig)
   */
  public static final Action submitRestoreControllerJob = newAction(4, new BAndoverRestoreConfig(), null);
  
////////////////////////////////////////////////////////////////
// Action "deleteBackupFile"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>deleteBackupFile</code> action.
   * This deletes a backup file from the JACE file system and refreshes the 'backup list' property.
   * @see com.tridium.andoverAC256.BAndoverDevice#deleteBackupFile(BOrd)
   */
  public static final Action deleteBackupFile = newAction(132, BOrd.make(""), null);
  
////////////////////////////////////////////////////////////////
// Action "submitSetOptionsJob"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>submitSetOptionsJob</code> action.
   * This attempts to imediately send the option/parameter commands the the controller.
   * @see com.tridium.andoverAC256.BAndoverDevice#submitSetOptionsJob(BAndoverSetOptionsConfig)
   */
  public static final Action submitSetOptionsJob = newAction(132, new BAndoverSetOptionsConfig(), null);
  
////////////////////////////////////////////////////////////////
// Action "statusCommand"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>statusCommand</code> action.
   * This attempts to immediately refresh the current status of the panel via the 'P STATUS' command.
   * @see com.tridium.andoverAC256.BAndoverDevice#statusCommand()
   */
  public static final Action statusCommand = newAction(0, null);
  
////////////////////////////////////////////////////////////////
// Action "syncTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>syncTime</code> action.
   * This action is trying to sync the JACE time to the panel.
   * @see com.tridium.andoverAC256.BAndoverDevice#syncTime()
   */
  public static final Action syncTime = newAction(0, null);
  
////////////////////////////////////////////////////////////////
// Topic "logonSuccessful"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>logonSuccessful</code> topic.
   * This is fired if the JACE succesfully got past the prompt and established communication with the panel.
   * @see com.tridium.andoverAC256.BAndoverDevice#fireLogonSuccessful(BValue)
   */
  public static final Topic logonSuccessful = newTopic(0, null);
  
////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  
  /**
   * Return the <code>Type</code> for this class.
   */
  public static final Type TYPE = Sys.loadType(BAndoverDevice.class);

  public BAndoverDevice() {
    initFields();
  }

  /**
   * The domain is forced to 0 before super.started() when the domain keyword is unsupported. The
   * backup list is rebuilt from disk on every start.
   */
  public void started()
    throws Exception {
    setFlags(upload, 4);
    setFlags(download, 4);
    if (!getSupportsDomainKeyword()) {
      setCurrentDomain(0);
    }
    super.started();
    getBackupFileList();
    if (getAutomaticallySetTime()) {
      // The ticket is kept so that changed() and stopped() can cancel it.
      timeSyncTicket = Clock.schedulePeriodically(this, getSyncTimeFrequency(), syncTime, null);
    }


  }

  /**
   * Changes before the device is running are ignored, because started() schedules the ticket
   * itself.
   */
  public void changed(Property property, Context context) {
    super.changed(property, context);
    if (!isRunning()) {
      return;
    }
    if ((property == syncTimeFrequency) ||
        (property == automaticallySetTime)) {
      // The old ticket is cancelled first so that at most one periodic sync is scheduled. Turning
      // automaticallySetTime off leaves none.
      if (timeSyncTicket != null) {
        timeSyncTicket.cancel();
      }
      if (getAutomaticallySetTime()) {
        timeSyncTicket = Clock.schedulePeriodically(this, getSyncTimeFrequency(), syncTime, null);
      }
    }
  }

  /**
   * The ticket is cancelled and cleared after super.stopped(), so a restart schedules a fresh one.
   */
  public void stopped()
      throws Exception {
    super.stopped();
    if (timeSyncTicket != null) {
      timeSyncTicket.cancel();
    }
    timeSyncTicket = null;
  }

  public Type getNetworkType() {
    return BAndoverNetwork.TYPE;
  }

  public BAndoverNetwork andoverNetwork() {
    return (BAndoverNetwork)getNetwork();
  }

  public Log getAcLog() {
    return andoverNetwork().getAcLog();
  }

  /**
   * Rebuilds backupList from the ^backups directory of the station file space. If the file space
   * or directory cannot be resolved, the stack trace is printed and the old list stays as it was.
   */
  public void getBackupFileList() {
    BIDirectory dir;
    try {
      BOrd ord = BOrd.make("file:");
      dir = ((BFileSpace)ord.get()).makeDir(new FilePath("^backups"), null);
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // The list is emptied before it is refilled, so it mirrors the directory exactly and never
    // holds duplicates.
    getBackupList().removeAll();
    BIFile[] listOfFiles = dir.listFiles();

    for (int ii=0; ii<listOfFiles.length; ii++) {
      BAndoverBackupRecord backup = new BAndoverBackupRecord();
      backup.setTimestamp(listOfFiles[ii].getLastModified());
      backup.setPath(listOfFiles[ii].getFileName());
      backup.setOrd(listOfFiles[ii].getOrdInSpace());
      getBackupList().add(null, backup, 3);
    }

    // notify that table contents have changed
    getBackupList().fireTableUpdated(BString.make(""));
  }

  public BOrd doSubmitDiscoverPointsJob(BAndoverPointDiscoveryConfig i, Context cx)
  {
    return new BAndoverDiscoverPointsJob(this,i).submit(cx);
  }
  public BOrd doSubmitBackupControllerJob(BAndoverBackupConfig i, Context cx)
  {
    return new BAndoverBackupControllerJob(this,i).submit(cx);
  }
  public BOrd doSubmitRestoreControllerJob(BAndoverRestoreConfig i, Context cx)
  {
    return new BAndoverRestoreControllerJob(this,i).submit(cx);
  }

  /**
   * delete backup files
   */
  public void doDeleteBackupFile( BOrd b_ord )
  {
    // Resolving the ord and the cast happen outside the try, so a failure there reaches the caller
    // and the list is not refreshed. A failed delete is ignored, and the list is reread either
    // way.
    BIFile file = (BIFile)b_ord.get();
    try {
      file.delete();
    }
    catch( Exception e ) {}

    getBackupFileList();
  }

  public BOrd doSubmitSetOptionsJob(BAndoverSetOptionsConfig i, Context cx)
  {
    return new BAndoverSetOptionsJob(this,i).submit(cx);
  }

  /**
   * Disabled devices are skipped. The request runs on the network thread, so the action caller
   * never waits on the serial link.
   */
  public void doStatusCommand() {
    if (getStatus().isDisabled()) {
      return;
    }
      // run on network thread
      andoverNetwork().postAsync(new Runnable() {
        public final void run() {
          AndoverStatusResponse response = null;
          AndoverGenericRequest r = new AndoverGenericRequest("P STATUS\n",READ_STATUS);
          if (getAcLog().isTraceOn()) { getAcLog().trace(r.toString()); }
          // The timeout comes from getStatusTimeout, so slower links wait longer for the status
          // report.
          response = (AndoverStatusResponse)andoverNetwork().sendSync(r,getStatusTimeout(), 1);
          // With no reply or a nonzero exceptionCode, readings and lastStatusUpdateHour stay
          // unchanged.
          if (response == null) { return; }
          if (getAcLog().isTraceOn()) { getAcLog().trace(response.toString()); }
          if (response.exceptionCode != OK) { return; }

          setStatusData(response);
          lastStatusUpdateHour = BAbsTime.now().getHour();

          //////////////////////////////////////////////////////////
          //   check to see if the message was rolled over
          //////////////////////////////////////////////////////////
          if (response.message.indexOf("Enter System Time") != -1) {
            sendSyncTime();
          }
          if (response.message.indexOf("Set System Options") != -1) {
            submitSetOptionsJob(getOptionCommandSettings());
          }
        }
      });
  }

  /**
   * The baud rate enum ordinal is used as the rate itself. Each halving of the rate doubles the
   * wait, for example 1200 gives 40 s and 2400 gives 20 s. 9600 and above stay at 5 s, and any
   * ordinal not listed keeps 20 s.
   */
  private final BRelTime getStatusTimeout() {
    int baudRate = andoverNetwork().getSerialPortConfig().getBaudRate().getOrdinal();
    int waitSeconds=20;
    switch (baudRate) {
      case 110:    waitSeconds = 320;   break;
      case 300:    waitSeconds = 160;   break;
      case 600:    waitSeconds = 80;     break;
      case 1200:   waitSeconds = 40;   break;
      case 2400:          waitSeconds = 20; break;
      case 4800:          waitSeconds = 10; break;
      case 9600:          waitSeconds = 5; break;
      case 19200:         waitSeconds = 5; break;
    }
    return BRelTime.makeSeconds(waitSeconds);
  }

  /**
   * Builds the panel date-time text from a single now() reading, so all fields come from the same
   * instant. Day, hour, minute and second below 10 get a leading space, so 9:07:30 becomes " 9  7
   * 30". Two spaces separate the weekday from the hour.
   */
  private final String getJaceDateTimeString() {
    BAbsTime d = BAbsTime.now();
    int day = d.getDay();
    int hr = d.getHour();
    int min = d.getMinute();
    int sec = d.getSecond();
    String yr = String.valueOf(d.getYear());
    // Month and weekday tags are cut to their first three letters in upper case.
    String mo = d.getMonth().getTag().toUpperCase().substring(0,3);
    String dy = String.valueOf(d.getDay());
    String wk = d.getWeekday().getTag().toUpperCase().substring(0,3);
    String hou = String.valueOf(d.getHour());
    String mi = String.valueOf(d.getMinute());
    String se = String.valueOf(d.getSecond());
    if (day < 10) { dy = " " + dy; }
    if (hr < 10)  { hou = " " + hou; }
    if (min < 10) { mi = " " + mi; }
    if (sec < 10) { se = " " + se; }
    return yr + ' ' + mo + ' ' + dy + ' ' + wk + "  " + hou + ' ' + mi + ' ' + se;
  }

  /**
   * Posted to the network thread so the periodic ticket and action callers don't block on the
   * serial link.
   */
  public void doSyncTime() {
    andoverNetwork().postAsync(new Runnable() {
      public final void run() {
        sendSyncTime();
      }
    });
  }

  /**
   * Returns false only when no reply arrives; the reply content is not checked. lastTimeSyncDay is
   * only recorded after a reply.
   */
  private final boolean sendSyncTime() {
    String dts = getJaceDateTimeString();

    AndoverGenericRequest request =
        new AndoverGenericRequest("set time " + dts + '\n',
            STRING_MESSAGE);
    AndoverStringResponse response = (AndoverStringResponse)andoverNetwork().sendSync(request);
    if (response == null) {
      return false;
    }
    lastTimeSyncDay = BAbsTime.now().getDayOfYear();
    return true;
  }

  /**
   * The serial port must report ok before anything is sent. While a reload is pending, logon is
   * retried but the ping always fails.
   */
  public void doPing() {
    getAcLog().trace("ping at " + BAbsTime.now());

    if (!andoverNetwork().getSerialPortConfig().getStatus().equals(BStatus.ok)) {
      pingFail("can't ping because serial port not initialized");
      return;
    }

    if (reloadRequired) {
      initCommunications();
      pingFail("waiting for panel to re-load");
      return;
    }

    AndoverDataResponse response = null;
    AndoverGenericRequest r = new AndoverGenericRequest("P " + getMonitorPoint() + '\n',
        READ_DATA);

    // Any non-null reply to the monitor point read counts as a good ping; its content is not
    // checked. With no reply, a fresh logon decides the result.
    response = (AndoverDataResponse)andoverNetwork().sendSync(r);
    if (response == null) {
      if (initCommunications()) pingOk();
      else pingFail("no response");
      return;
    }
    pingOk();
  }


  /**
   * Only domain 0 status is applied; any other domain returns before anything is stored.
   */
  public void setStatusData(AndoverStatusResponse response) {
    if (response.getDomain() != 0) {
      return;
    }

    // The prompt and JACE time are stored before the exceptionCode check, so they update even when
    // the remaining readings are skipped.
    setPromptStatus(response.getPrompt());
    setJaceDateTime(getJaceDateTimeString());

    String andoverDateTime = response.getAndoverDateTime();
    if (response.exceptionCode != OK) return;
    getPrintStatusReadings().setAndoverDateTime(andoverDateTime);
    if (getSupportsDomainKeyword()) {
      setCurrentDomain(response.getDomain());
    }
    else {
      setCurrentDomain(0);
    }
    getPrintStatusReadings().setUnitNumber(response.getUnitNumber());
    getPrintStatusReadings().setNumberAttachedIOUs(response.getNumberIOUs());
    getPrintStatusReadings().setIouCommFaults(response.getIOUCommFaults());
    getPrintStatusReadings().setIouOverrides(response.getIOUOverrides());
    getPrintStatusReadings().setNumberLCUs(response.getNumberLCUs());
    getPrintStatusReadings().setLCUCommFaults(response.getLCUCommFaults());
    getPrintStatusReadings().setDisabledVarClasses(response.getDisabledVars());
    getPrintStatusReadings().setNumberFailures(response.getNumberFailures());
  }

  /**
   * Logs on in two steps: the device password must bring back a P prompt, then the built-in user
   * password must bring back a status report. Every exit leaves the driver state at READY.
   * commInitialized and logonSuccessful are only set on full success.
   */
  public boolean initCommunications() {
    getAcLog().trace("initCommunications");
    //
    //  Step 1: send device password
    //
    AndoverGenericRequest request = null;
    getAcLog().trace("sending devicePassword");
    String requestString;
    // On the S port the password is sent before the newline; otherwise the newline is sent first,
    // then the password.
    if (getUseSPort()) {
      requestString = getDevicePassword() + '\n';
    }
    else {
      requestString = '\n' + getDevicePassword();
    }

    request = new AndoverGenericRequest(requestString, STRING_MESSAGE);
    setDriverState(READY);
    AndoverStringResponse response = null;
    response = (AndoverStringResponse)andoverNetwork().sendSync(request,andoverNetwork().getResponseTimeout(),
        2);
    if (response == null) {
      if (getAcLog().isTraceOn()) { getAcLog().trace("no response to logon step 1"); }
      return false;
    }
    // Any prompt other than PPrompt ends the logon here, before the user password is sent.
    if (response.getPrompt() != BAndoverPromptEnum.PPrompt) {
      if (getAcLog().isTraceOn()) { getAcLog().trace("error, expecting a P Prompt but received a " + response.getPrompt()); }
      return false;
    }

    //
    //  Step 2: send personal password
    //
    setDriverState(QUERRY);
    String password = getBuiltInUserPassword() + '\n';
    AndoverGenericRequest r = new AndoverGenericRequest(password,READ_STATUS);
    AndoverStatusResponse responseStatus = null;
    responseStatus = (AndoverStatusResponse)andoverNetwork().sendSync(r,getStatusTimeout(),
        0);
    if (responseStatus == null) {
      if (getAcLog().isTraceOn()) { getAcLog().trace("null step 2 logon"); }
      setDriverState(READY);
      return false;
    }

    // A status message ending in "?" is taken to mean the panel lost its program and is asking
    // startup questions. reloadRequired is set so the next successful logon starts a reload, and
    // this pass always returns false.
    if (responseStatus.message.endsWith("?")) {
      setReloadRequired(true);
      getAcLog().warning("Andover panel program lost!");

      int lBusIOUNum = getProgramReloadSettings().getLBusIousAtStartup();
      int acnetLCUNum = getProgramReloadSettings().getAcnetLCUsAtStartup();

      // Each startup question is answered from programReloadSettings. Answering the IOU count can
      // bring up the LCU question, which is handled in the nested branch. The replies to the final
      // answers are not checked.
      if (responseStatus.message.indexOf("Number of IOU") != -1) {
        getAcLog().trace("setting L-Bus Number of IOUs:" + lBusIOUNum);
        request = new AndoverGenericRequest(lBusIOUNum + "\n", STRING_MESSAGE);
        response = (AndoverStringResponse)andoverNetwork().sendSync(request, BRelTime.makeSeconds(5),
            0);
        if (response == null) {
          getAcLog().trace("error, expected additional prompts to set number LCUs");
        }
        else if (response.message.indexOf("Number of LCU") != -1) {
          getAcLog().trace("setting ACNET Number of LCUs:" + acnetLCUNum);
          request = new AndoverGenericRequest(acnetLCUNum + "\n", STRING_MESSAGE);
          response = (AndoverStringResponse)andoverNetwork().sendSync(request, BRelTime.makeSeconds(5),
              0);
        }
      }
      // This tests the original status message, not the reply above, so it only fires when the LCU
      // question was asked first. It waits 6 seconds rather than 5.
      if (responseStatus.message.indexOf("Number of LCU") != -1) {
        getAcLog().trace("setting ACNET Number of LCUs:" + acnetLCUNum);
        request = new AndoverGenericRequest(acnetLCUNum + "\n", STRING_MESSAGE);
        response = (AndoverStringResponse)andoverNetwork().sendSync(request, BRelTime.makeSeconds(6),
            0);
      }

      setDriverState(READY);
      return false;
    }

    // Status is stored before the rolled-over prompt checks and before the reload and error
    // checks, so readings update even when this pass fails.
    setStatusData(responseStatus);

    //////////////////////////////////////////////////////////
    //   check to see if the message was rolled over
    //////////////////////////////////////////////////////////
    if (responseStatus.message.indexOf("Set System Options") != -1) {
      // Both calls are made directly rather than through the actions. The set options job is
      // submitted with a null context, and the time sync is posted to the network thread.
      doSubmitSetOptionsJob(getOptionCommandSettings(), null);
    }
    if (responseStatus.message.indexOf("Enter System Time") != -1) {
      doSyncTime();
    }

    // reloadRequired was set by an earlier pass that saw the program-lost prompts. This pass still
    // returns false after submitting any restore, so the logon only succeeds on a later call.
    if (reloadRequired) {
      if (getAutomaticallyReloadProgram()) {
        getAcLog().trace("STARTING RELOAD PROCESS...");
        BAndoverRestoreConfig config;
        getBackupFileList();
        BAndoverBackupFolder b = getBackupList();
        BAndoverBackupRecord[] br = (BAndoverBackupRecord[])b.getChildren(BAndoverBackupRecord.class);

        //  find most recent backup file of domain 0
        BAndoverBackupRecord fd = null;
        // The search starts from BAbsTime.NULL and uses a strict isAfter, so when timestamps tie
        // the record found first wins. When no "_dom0_" file exists, fd stays null and nothing is
        // restored.
        BAbsTime recentTimestamp = BAbsTime.NULL;
        for (int i=0; i<br.length; i++) {
          // Only backup files whose name contains "_dom0_" count as domain 0 backups for the
          // automatic reload.
          if (br[i].getPath().indexOf("_dom0_") != -1) {
            if (br[i].getTimestamp().isAfter(recentTimestamp)) {
              recentTimestamp = br[i].getTimestamp();
              fd = br[i];
            }
          }
        }

        if (fd != null) {
          config = new BAndoverRestoreConfig();
          config.setRestoreDialog("Restoring Domain 0");
          config.setFileName(fd.getPath());
          config.setTimestamp(fd.getTimestamp());
          config.setDomain(0);
          config.setOrd(fd.getOrd());
          doSubmitRestoreControllerJob(config,null);
          getAcLog().trace("auto reload is enabled, reloading controller program from " + fd.getPath());
        }
        else {
          getAcLog().warning("ERROR: no backups available, cannot reload controller!");
        }
      }
      else {
        getAcLog().warning("auto reload is not enabled, a backup configuration will not be downloaded to the controller");
      }
      setPromptStatus(BAndoverPromptEnum.UnknownPrompt);
      setDriverState(READY);
      return false;
    }

    // An error reply to the user password fails the logon and resets the prompt status, even
    // though the readings above were already stored.
    if (responseStatus.isError()) {
      getAcLog().trace("error sending personal password to panel");
      setPromptStatus(BAndoverPromptEnum.UnknownPrompt);

      setDriverState(READY);
      return false;
    }

    // if we made it to this point, we should be logged in to the panel
    getAcLog().trace("sucessfully initialized communications to Andover panel");
    setStatusData(responseStatus);

    setDriverState(READY);
    setCommInitialized(true);
    fireLogonSuccessful(BString.make(""));

    return true;
  }


  public void setDriverState(int state) {
    andoverNetwork().setDriverState(state);
  }


  /**
   * Returns 0 without sending when the domain keyword is unsupported. Returns -1 on no reply, an
   * error reply or an exception. Otherwise currentDomain and the return value take the domain the
   * panel reports.
   */
  public int setDomain(int domain) {
    if (!getSupportsDomainKeyword()) {
      return 0;
    }
    try {
      AndoverGenericRequest request = new AndoverGenericRequest("DOM " + domain + '\n', STRING_MESSAGE);
      AndoverStringResponse response = (AndoverStringResponse)andoverNetwork().sendSync(request);
      if (response == null) {
        if (getAcLog().isTraceOn()) { getAcLog().trace("    ERROR: could not set to domain " + domain); }
        return -1;
      }
      if (response.isError()) {
        if (getAcLog().isTraceOn()) { getAcLog().trace("    ERROR: could not set to domain " + domain); }
        return -1;
      }
      setCurrentDomain(response.getDomain());
      return response.getDomain();
    }
    catch (Exception e) {
      if (getAcLog().isTraceOn()) {
        getAcLog().warning("ERROR setting domain to " + domain + ": " + e);
      }
    }
    return -1;
  }

  public void setReloadRequired(boolean reload) {
    reloadRequired = reload;
    getProgramReloadSettings().setReloadRequired(reload);
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  void initFields() {
    // Called from the constructor. A value of -1 means no time sync or status update has happened
    // yet.
    isFirstPing = false;
    lastTimeSyncDay = -1;
    lastStatusUpdateHour = -1;
    monitorObject = new Object();
    reloadRequired = false;
  }
  boolean isFirstPing;
  int lastTimeSyncDay;
  int lastStatusUpdateHour;
  Object monitorObject;
  private boolean reloadRequired;
  private Clock.Ticket timeSyncTicket;
}
