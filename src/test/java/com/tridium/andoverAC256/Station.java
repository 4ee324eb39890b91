/*
 * Sets up a test station around a Panel listening on a free loopback port. The constructor makes a
 * fresh temp home, sets station.home to it, starts the panel, points the network at the panel's
 * port, zeroes all send delays, shortens timeout and poll rate, and adds the network to the
 * station. refused returns at that stage; open also opens communications and waits for the device
 * to log on. await polls a condition until it holds or a deadline fails the test, and close undoes
 * the station add and closes the panel, so callers use try-with-resources.
 */
package com.tridium.andoverAC256;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;

import panel.Panel;

/**
 * A station as the host builds it: a network on a loopback panel stand-in with one device,
 * started behind the licence check, then opened as a licensed start would open it.
 */
public class Station implements AutoCloseable
{
  /**
   * Panel state used whenever a caller passes none; StationJobsTest's discovery, backup and
   * restore assertions match these exact entries, so changing one means changing those
   * expectations.
   */
  public static final String[] QUIET_PANEL = {
    "clockSet true", "optionsSet true", "ious 1", "lcus 1",
    "point SV 0 ZN1-TEMP enabled 72.5",
    "point SV 0 ZN1-SP enabled 70.0",
    "point SA 0 ALMCOUNT enabled 3",
    "point SX 0 SCANTIME enabled 12",
    "point UF 0 F1 enabled ON",
    "point UF 0 MODE enabled slow",
    "point SF 0 ALARMNO enabled 1",
    "point SV 0 DAMPER enabled RED -  ON",
    "point SV 0 MSG enabled $N14",
    "io 1 0 FAN1 ON/OFF enabled ON",
    "io 1 0 OAT DEGF enabled 41.2",
    "point SV 1 LCU-TEMP enabled 68.1",
    "point UF 1 LCU-FLAG enabled OFF",
    "io 1 1 LCU-FAN ON/OFF enabled OFF",
    "record 0 0102FF",
    "record 0 A0B0C0",
  };

  public final Panel panel;
  public final BAndoverNetwork network = new BAndoverNetwork();
  public final BAndoverDevice device = new BAndoverDevice();
  /**
   * Per-station temp directory; backup files land under its backups folder.
   */
  public final File home;

  /** A started station whose licence was refused: nothing opened. */
  public static Station refused(String... panelState) throws Exception { return new Station(panelState); }

  /** A started station opened behind the licence check, with the device logged on. */
  public static Station open(String... panelState) throws Exception
  {
    Station s = new Station(panelState);
    // Only this path opens communications; a refused station stays unopened unless a test calls
    // this itself.
    s.network.openCommunications();
    // Fails the test after 15 s if the device has not logged on.
    s.await(() -> s.device.getCommInitialized(), 15000);
    return s;
  }

  private Station(String... panelState) throws Exception
  {
    // A new directory per station keeps backup files from one test out of the next.
    home = Files.createTempDirectory("stationHome").toFile();
    System.setProperty("station.home", home.getPath());
    // Any state passed replaces QUIET_PANEL entirely; to extend the defaults a caller copies
    // QUIET_PANEL and appends lines.
    List<String> state = Arrays.asList(panelState.length == 0 ? QUIET_PANEL : panelState);
    panel = new Panel(state);
    // Port 0 lets the system choose a free port, and listen returns the one it bound.
    int port = panel.listen(0);
    network.getSerialPortConfig().setPortName("127.0.0.1:" + port);
    // Zero delays and a 700 ms timeout with a 200 ms poll rate keep reloads, restores and polls
    // fast enough for the test timeouts.
    network.setInterCharacterDelay(BRelTime.make(0));
    network.setDom0ReloadInterCharacterDelay(BRelTime.make(0));
    network.setLcuReloadInterCharacterDelay(BRelTime.make(0));
    network.setReloadInterLineDelay(BRelTime.make(0));
    network.setResponseTimeout(BRelTime.make(700));
    network.getPollScheduler().setPollRate(BRelTime.make(200));
    // A null name leaves the container to choose one.
    network.add(null, device);
    // Last step, because adding to the running station starts the network with the settings above.
    Sys.getStation().add(null, network);
  }

  public void await(BooleanSupplier condition, long ms) throws InterruptedException
  {
    long end = System.currentTimeMillis() + ms;
    // The condition is checked before the deadline, so one already true returns at once even with
    // ms of 0; otherwise it is re-checked every 20 ms until the assertion fails.
    while (!condition.getAsBoolean())
    {
      assertTrue("timed out waiting", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  public void close() throws Exception
  {
    // Removed by its own parent property, since its name was chosen by the station.
    Sys.getStation().remove(network.getPropertyInParent());
    panel.close();
  }
}
