/*
 * Exercises each device and network job against a Panel. Each test builds a Station in
 * try-with-resources, triggers one action, then polls for its effect, because logon, pings and
 * jobs run on network threads. job resolves the ord a submit call returns to the BJob in the
 * station, awaitEnd waits for any completed state, and last reads the newest line the panel
 * received. Assertions check the job's final state together with what the panel saw or now stores,
 * the device's readings, and files under the station home.
 */
package com.tridium.andoverAC256;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.tridium.andoverAC256.datatypes.BAndoverBackupConfig;
import com.tridium.andoverAC256.datatypes.BAndoverBackupRecord;
import com.tridium.andoverAC256.datatypes.BAndoverPointDiscoveryConfig;
import com.tridium.andoverAC256.datatypes.BAndoverRestoreConfig;
import com.tridium.andoverAC256.datatypes.BAndoverSetOptionsConfig;
import com.tridium.andoverAC256.enums.BAndoverPromptEnum;
import com.tridium.andoverAC256.job.BAndoverConsoleJob;
import com.tridium.andoverAC256.job.BAndoverDiscoveryPoint;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

import org.junit.Test;

/** Each job the station side offers, run against the panel stand-in behind the licence check. */
public class StationJobsTest
{
  @Test public void licenceRefusalOpensNothing() throws Exception
  {
    try (Station s = Station.refused())
    {
      // Communications are never opened here, so every check is on the state the network reached
      // by itself at start.
      assertTrue(s.network.getStatus().isFault());
      assertEquals("not licensed", s.network.getFaultCause());
      assertNull(s.network.getComm());
      assertFalse(s.network.getSerialPortConfig().getStatus().isOk());
      // Gives background threads time to send anything before the panel's log is checked.
      Thread.sleep(300);
      assertTrue(s.panel.received().isEmpty());
    }
  }

  @Test public void logonThroughPing() throws Exception
  {
    try (Station s = Station.open())
    {
      assertTrue(s.device.getStatus().isOk());
      assertSame(BAndoverPromptEnum.RPrompt, s.device.getPromptStatus());
      // Logon sends the password prompt line and the password; the ping that follows then reads
      // the monitor point.
      assertTrue(s.panel.received().containsAll(Arrays.asList("(device password)", "santa")));
      // the next ping reads the monitor point
      s.device.ping();
      assertEquals("P F1", last(s));
      assertTrue(s.device.getStatus().isOk());
    }
  }

  @Test public void wrongDevicePasswordFailsThePing() throws Exception
  {
    // refused with the default state gives an unopened station, so the password can be changed
    // before communications open.
    try (Station s = Station.refused(Station.QUIET_PANEL))
    {
      s.device.setDevicePassword("&nwrong");
      s.network.openCommunications();
      s.await(() -> s.device.getStatus().isDown(), 15000);
      assertEquals("no response", s.device.getFaultCause());
      assertFalse(s.device.getCommInitialized());
    }
  }

  @Test public void statusCommandFillsTheReadings() throws Exception
  {
    try (Station s = Station.open("clockSet true", "optionsSet true", "unit 4", "ious 3", "lcus 2", "point SV 0 F1 disabled 1"))
    {
      // Zeroed first so the await below sees the status command's reading of 3 rather than one
      // left from logon.
      s.device.getPrintStatusReadings().setNumberAttachedIOUs(0);
      s.device.statusCommand();
      s.await(() -> s.device.getPrintStatusReadings().getNumberAttachedIOUs() == 3, 5000);
      assertEquals(4, s.device.getPrintStatusReadings().getUnitNumber());
      assertEquals(2, s.device.getPrintStatusReadings().getNumberLCUs());
      // The panel state disables F1, which shows up as the disabled var classes.
      assertEquals("F1", s.device.getPrintStatusReadings().getDisabledVarClasses());
      assertTrue(s.device.getPrintStatusReadings().getAndoverDateTime().matches("\\d\\d/\\d\\d/\\d\\d .*"));
    }
  }

  @Test public void timeSyncSetsThePanelClock() throws Exception
  {
    try (Station s = Station.open())
    {
      s.device.syncTime();
      s.await(() -> last(s).startsWith("set time "), 5000);
      // e.g. "set time 2026 DEC 18 FRI  10 15  0"
      assertTrue(last(s).matches("set time \\d{4} [A-Z]{3} +\\d+ [A-Z]{3} +\\d+ +\\d+ +\\d+"));
      // The panel itself confirms it accepted the time.
      assertTrue(s.panel.isClockSet());
    }
  }

  @Test public void logonAnswersTheRolledOverStatusLines() throws Exception
  {
    // one at a time: the time sync and the set options job run on different network threads
    try (Station s = Station.open("clockSet false", "optionsSet true", "point SV 0 F1 enabled 1"))
    {
      s.await(() -> s.panel.isClockSet(), 15000);
    }
    try (Station s = Station.open("clockSet true", "optionsSet false", "point SV 0 F1 enabled 1"))
    {
      // Ten answers, one per option shown in setOptionsAnswersEveryQuestion.
      s.await(() -> s.panel.options().size() == 10, 15000);
    }
  }

  private static String last(Station s)
  {
    List<String> r = s.panel.received();
    // Returns "" on an empty log so awaits can call startsWith before anything arrives.
    return r.isEmpty() ? "" : r.get(r.size() - 1);
  }

  /**
   * Submit calls return an ord; resolving it against the station gives the job component.
   */
  private static BJob job(BOrd ord) { return (BJob)ord.get(Sys.getStation()); }

  private static void awaitEnd(Station s, BJob job, long ms) throws InterruptedException
  {
    // Complete covers success, failed and canceled, all three of which the tests assert after this
    // wait.
    s.await(() -> job.getJobState().isComplete(), ms);
  }

  @Test public void discoveryLearnsEveryTableAndLcuDomain() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverPointDiscoveryConfig c = new BAndoverPointDiscoveryConfig();
      c.setSvPoints(true);
      c.setSaPoints(true);
      c.setSxPoints(true);
      c.setUserFlagPoints(true);
      c.setSystemFlagPoints(true);
      c.getIou().setIouPoints(true);
      c.getIou().setStartAddress(1);
      c.getLcu().setStartAddress(1);
      c.getLcu().setSvPoints(true);
      c.getLcu().setFlagPoints(true);
      c.getLcu().setIoPoints(true);
      BJob job = job(s.device.submitDiscoverPointsJob(c));
      awaitEnd(s, job, 15000);
      assertSame(BJobState.success, job.getJobState());
      List<String> found = new ArrayList<>();
      for (BAndoverDiscoveryPoint p : job.getChildren(BAndoverDiscoveryPoint.class))
        found.add(p.getAssignedName() + "=" + p.getValueString() + "@" + p.getOrigin() + "/" + p.getPointNotes());
      // Each entry is name=value@origin/notes, in table order SV, SA, SX, flags, IOU, then the
      // domain 1 tables, following QUIET_PANEL's entries.
      assertEquals(Arrays.asList(
          "ZN1-TEMP=72.5@SV DOM 0/", "ZN1-SP=70.0@SV DOM 0/", "DAMPER=RED -  ON@SV DOM 0/", "MSG=$N14@SV DOM 0/",
          "ALMCOUNT=3@SA DOM 0/", "SCANTIME=12@SX DOM 0/",
          "F1=ON@SF DOM 0/", "MODE=slow@SF DOM 0/", "ALARMNO=1@SF DOM 0/",
          "FAN1=ON@IOU 1 DOM 0/ON/OFF", "OAT=41.2@IOU 1 DOM 0/DEGF",
          "LCU-TEMP=68.1@SV DOM 1/", "LCU-FLAG=OFF@SF DOM 1/", "LCU-FAN=OFF@LCU IO DOM 1/ON/OFF"), found);
      // The panel has one IOU, so the scan that started at 1 records 1 as its stop address.
      assertEquals(1, c.getIou().getStopAddress());
      assertEquals(0, s.device.getCurrentDomain());
    }
  }

  @Test public void discoveryFailsWithoutDomainZeroAndEndsCanceledOnCancel() throws Exception
  {
    List<String> noDomains = new ArrayList<>(Arrays.asList(Station.QUIET_PANEL));
    // Appended to a copy of the defaults, since any state passed replaces QUIET_PANEL.
    noDomains.add("domains false");
    try (Station s = Station.open(noDomains.toArray(new String[0])))
    {
      BAndoverPointDiscoveryConfig c = new BAndoverPointDiscoveryConfig();
      c.setSvPoints(true);
      BJob job = job(s.device.submitDiscoverPointsJob(c));
      awaitEnd(s, job, 15000);
      assertSame(BJobState.failed, job.getJobState());
      assertEquals(0, job.getChildren(BAndoverDiscoveryPoint.class).length);
    }
    try (Station s = Station.open())
    {
      BAndoverPointDiscoveryConfig c = new BAndoverPointDiscoveryConfig();
      c.setSvPoints(true);
      c.setSaPoints(true);
      CountDownLatch held = new CountDownLatch(1);
      // Holding the network thread on a latch keeps the job from running until the cancel listener
      // below is attached.
      s.network.dispatch(() -> { try { held.await(); } catch (InterruptedException e) { } });
      BJob job = job(s.device.submitDiscoverPointsJob(c));
      // Cancels on the first discovered point added to the job, so the SA table is never
      // requested.
      job.addListener(e -> { if (e.getId() == BComponentEvent.PROPERTY_ADDED) job.cancel(); });
      held.countDown();
      awaitEnd(s, job, 15000);
      assertSame(BJobState.canceled, job.getJobState());
      assertFalse(s.panel.received().contains("P SA"));
    }
  }

  static File backup(Station s, String name, String... lines) throws Exception
  {
    // Written where the restore ord and the backup list look: home/backups, CRLF line ends with a
    // trailing CRLF, the layout the backup job itself produces.
    File f = new File(s.home, "backups/" + name);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), (String.join("\r\n", lines) + "\r\n").getBytes());
    return f;
  }

  @Test public void backupWritesTheDumpAndRefreshesTheList() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverBackupConfig c = new BAndoverBackupConfig();
      c.setFileName("ne222_dom0_261218_1015.txt");
      BJob job = job(s.device.submitBackupControllerJob(c));
      awaitEnd(s, job, 15000);
      assertSame(BJobState.success, job.getJobState());
      File f = new File(s.home, "backups/ne222_dom0_261218_1015.txt");
      // The two QUIET_PANEL records, each with a checksum suffix, then the terminator line.
      assertEquals("@0102FF$02\r\n:A0B0C0$10\r\n&\r\n", new String(Files.readAllBytes(f.toPath())));
      // The record list is already refreshed by the job, without a getBackupFileList call.
      BAndoverBackupRecord[] list = BAndoverBackupRecord.list(s.device);
      assertEquals(1, list.length);
      assertEquals("ne222_dom0_261218_1015.txt", list[0].getPath());
    }
  }

  @Test public void backupOfAMissingLcuFailsAndReturnsToDomainZero() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverBackupConfig c = new BAndoverBackupConfig();
      // QUIET_PANEL has one LCU, so domain 5 does not exist.
      c.setDomain(5);
      c.setFileName("ne222_dom5_1.txt");
      BJob job = job(s.device.submitBackupControllerJob(c));
      awaitEnd(s, job, 15000);
      assertSame(BJobState.failed, job.getJobState());
      // Even on failure the job's last command returns the panel to domain 0.
      assertEquals("DOM 0", last(s));
      assertFalse(new File(s.home, "backups/ne222_dom5_1.txt").exists());
    }
  }

  @Test public void backupOfADumpWithABadChecksumFailsAndWritesNoFile() throws Exception
  {
    try (Station s = Station.open("clockSet true", "optionsSet true", "record 0 0102F"))   // half a byte lost
    {
      BAndoverBackupConfig c = new BAndoverBackupConfig();
      c.setFileName("ne222_dom0_4.txt");
      BJob job = job(s.device.submitBackupControllerJob(c));
      awaitEnd(s, job, 15000);
      assertSame(BJobState.failed, job.getJobState());
      assertFalse(new File(s.home, "backups/ne222_dom0_4.txt").exists());
    }
  }

  private static BAndoverRestoreConfig restoreConfig(File f)
  {
    BAndoverRestoreConfig c = new BAndoverRestoreConfig();
    c.setFileName(f.getName());
    // The "^" ord is relative to the station home, matching where backup writes.
    c.setOrd(BOrd.make("file:^backups/" + f.getName()));
    return c;
  }

  @Test public void restoreStreamsTheFileIntoThePanel() throws Exception
  {
    try (Station s = Station.open())
    {
      File f = backup(s, "ne222_dom0_1.txt", "@1122$33", ":0A0B0C$21", "&");
      BJob job = job(s.device.submitRestoreControllerJob(restoreConfig(f)));
      // Longer wait, since the file is streamed line by line into the panel.
      awaitEnd(s, job, 40000);
      assertSame(BJobState.success, job.getJobState());
      // Domain 0's program is replaced by the file's records, and ping and poll are enabled again
      // afterwards.
      assertEquals(Arrays.asList("1122", "0A0B0C"), s.panel.program(0));
      assertTrue(s.network.getMonitor().getPingEnabled());
      assertTrue(s.network.getPollScheduler().getPollEnabled());
    }
  }

  @Test public void restoreOfABadFileSendsNothingAndKeepsPingAndPoll() throws Exception
  {
    try (Station s = Station.open())
    {
      File f = backup(s, "ne222_dom0_2.txt", "@1122$33", ":0A0B0C$99", "&");
      int before = s.panel.received().size();
      BJob job = job(s.device.submitRestoreControllerJob(restoreConfig(f)));
      awaitEnd(s, job, 5000);
      assertSame(BJobState.failed, job.getJobState());
      assertTrue(job.log().getItems().toString().contains("checksum error at line 2"));
      // No new panel lines and the QUIET_PANEL program untouched show the check runs before the
      // first send.
      assertEquals(before, s.panel.received().size());
      assertEquals(Arrays.asList("0102FF", "A0B0C0"), s.panel.program(0));
      assertTrue(s.network.getMonitor().getPingEnabled());
      assertTrue(s.network.getPollScheduler().getPollEnabled());
    }
  }

  @Test public void programLostIsReloadedFromTheNewestBackup() throws Exception
  {
    // Refused, so reload settings and the backup list are in place before communications open.
    try (Station s = Station.refused("clockSet true", "optionsSet true", "programLost true", "record 0 0102FF"))
    {
      // A domain 1 backup alongside domain 0's; the reload must pick the domain 0 file, whose
      // record is "77".
      backup(s, "ne222_dom1_9.txt", "@EE$EE", "&");
      backup(s, "ne222_dom0_1.txt", "@77$77", "&");
      s.device.getProgramReloadSettings().setLBusIousAtStartup(3);
      s.device.getBackupFileList();
      s.network.openCommunications();
      // the startup questions answered: the panel's program is gone and a reload is required
      s.await(() -> s.panel.program(0).isEmpty() && s.device.getProgramReloadSettings().getReloadRequired(), 15000);
      // The L-Bus IOU count set above is the answer given to the startup question.
      assertTrue(s.panel.received().contains("3"));
      s.device.ping();                      // the next ping logs on and starts the reload
      s.await(() -> s.panel.program(0).equals(Arrays.asList("77")), 40000);
      // once the reload job is done, the ping is good again
      s.await(() -> { s.device.ping(); return s.device.getStatus().isOk(); }, 15000);
      assertFalse(s.device.getProgramReloadSettings().getReloadRequired());
    }
  }

  @Test public void setOptionsAnswersEveryQuestion() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverSetOptionsConfig c = new BAndoverSetOptionsConfig();
      // Only two options are set; the others keep the config's defaults, as the expected map
      // shows.
      c.setConsolePortSpeed(BSerialBaudRate.baud19200);
      c.setMasterIDNumber(7);
      BJob job = job(s.device.submitSetOptionsJob(c));
      awaitEnd(s, job, 15000);
      assertSame(BJobState.success, job.getJobState());
      assertEquals("{Console Port Speed=19200, Console Inactivity Auto Logoff=D, Console Message Buffering=D, "
          + "S-Port Speed=9600, S-Port Inactivity Auto Logoff=E, S-Port Message Buffering=E, Master I.D. Number=7, "
          + "X-Bus Speed=300, L-Bus Speed=19200, ACNET Speed=9600}", s.panel.options().toString());
    }
  }

  @Test public void deleteBackupRemovesTheFileAndItsRecord() throws Exception
  {
    try (Station s = Station.open())
    {
      File f = backup(s, "ne222_dom0_3.txt", "@1122$33", "&");
      // The list is read first so the file has a record to delete by ord.
      s.device.getBackupFileList();
      BAndoverBackupRecord[] list = BAndoverBackupRecord.list(s.device);
      assertEquals(1, list.length);
      s.device.deleteBackupFile(list[0].getOrd());
      assertFalse(f.exists());
      assertEquals(0, BAndoverBackupRecord.list(s.device).length);
    }
  }

  @Test public void scriptRunKeepsThePanelReplies() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverScript script = new BAndoverScript();
      script.setScript("P ZN1-TEMP\nBOGUS");
      s.device.add("script", script);
      script.run();
      s.await(() -> script.getScriptResults().length() > 0, 10000);
      // Both the reply and the panel's error for the unknown keyword are kept in the results.
      assertTrue(script.getScriptResults().contains("ZN1-TEMP= 72.5"));
      assertTrue(script.getScriptResults().contains("Invalid Keyword"));
      assertEquals("DOM 0", last(s));

      // a cancel after the first reply stops before the next line
      script.setScript("P ZN1-TEMP\nP ZN1-SP\nP ALMCOUNT");
      CountDownLatch held = new CountDownLatch(1);
      s.network.dispatch(() -> { try { held.await(); } catch (InterruptedException e) { } });
      script.run();
      BJob job = script.scriptJob;
      // The first progress change means the first reply arrived, so the cancel lands before the
      // second line is sent.
      job.addListener(e -> { if ("progress".equals(e.getSlotName())) job.cancel(); });
      held.countDown();
      awaitEnd(s, job, 10000);
      assertSame(BJobState.canceled, job.getJobState());
      assertFalse(s.panel.received().contains("P ZN1-SP"));
      assertEquals("DOM 0", last(s));
    }
  }

  @Test public void consoleSendsKeysAndShowsThePanelOutput() throws Exception
  {
    try (Station s = Station.open())
    {
      StringBuffer terminal = new StringBuffer();
      // Collects the text of each terminalUpdated topic the network fires while the console runs.
      s.network.addListener(e ->
      {
        if (e.getId() == BComponentEvent.TOPIC_FIRED && e.getSlotName() == "terminalUpdated")
          terminal.append(((BString)e.getValue()).getString());
      });
      BAndoverConsoleJob job = (BAndoverConsoleJob)job(s.network.submitConsoleJob());
      s.await(() -> job.log().getItems().size() > 1, 5000);   // the console session is open
      // Keys go to the job one character at a time, as typed.
      for (char c : "P ZN1-TEMP\n".toCharArray()) job.setCommand(BString.make(String.valueOf(c)));
      s.await(() -> terminal.toString().contains("ZN1-TEMP= 72.5"), 5000);
      assertEquals("P ZN1-TEMP", last(s));
      // Cancel is how a console session is closed, and it ends the job as success.
      job.cancel();
      awaitEnd(s, job, 5000);
      assertSame(BJobState.success, job.getJobState());
    }
  }
}
