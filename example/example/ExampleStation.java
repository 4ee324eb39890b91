/*
 * Builds a network with one device, its points and a script entirely in memory, then adds the
 * network to the running station, which starts it. After that the code only reads state back and
 * prints it. point binds a proxy extension to each control point before the point joins the
 * device's points container. show loads a component into a workbench view, prints its commands
 * and, for manager views, walks the manager model's columns and rows into a text table. All
 * configuration happens before the station add, and stop comes last.
 */
package example;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.BAndoverScript;
import com.tridium.andoverAC256.datatypes.BAndoverBackupRecord;
import com.tridium.andoverAC256.datatypes.BPrintStatusReadings;
import com.tridium.andoverAC256.point.BAndoverBooleanProxyExt;
import com.tridium.andoverAC256.point.BAndoverEnumProxyExt;
import com.tridium.andoverAC256.point.BAndoverNumericProxyExt;
import com.tridium.andoverAC256.point.BAndoverStringProxyExt;
import com.tridium.andoverAC256.point.BAndoverTriStateProxyExt;
import com.tridium.andoverAC256.ui.BAndoverBackupManager;
import com.tridium.andoverAC256.ui.BAndoverConsole;
import com.tridium.andoverAC256.ui.BAndoverDeviceManager;
import com.tridium.andoverAC256.ui.BAndoverPointManager;

import javax.baja.control.BControlPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.ui.table.BTable;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The station host's part: builds a station with one Andover network on the serial port named on
 * the command line ("host:port" of the panel stand-in), one device, a proxy point of each kind and
 * a script; starts it as the host does; prints what the network and device report; opens the
 * four workbench views and prints what they show; stops.
 */
public class ExampleStation
{
  public static void main(String[] args) throws Exception
  {
    // With no argument the port name falls back to a loopback host:port pair; a first argument
    // replaces it unchanged and any later ones are ignored.
    String port = args.length > 0 ? args[0] : "127.0.0.1:5025";

    BAndoverNetwork network = new BAndoverNetwork();
    // The port must be set here, before the station add, because starting the network is what
    // opens it.
    network.getSerialPortConfig().setPortName(port);
    BAndoverDevice device = new BAndoverDevice();
    network.add("Panel1", device);
    // The ext's string is the panel's point name and may differ from the component name, e.g.
    // component "ZN1_TEMP" is bound to panel point "ZN1-TEMP".
    point(device, "ZN1_TEMP", new BNumericPoint(), new BAndoverNumericProxyExt("ZN1-TEMP"));
    point(device, "ZN1_SP", new BNumericWritable(), new BAndoverNumericProxyExt("ZN1-SP"));
    point(device, "FAN1", new BBooleanWritable(), new BAndoverBooleanProxyExt("FAN1"));
    BEnumPoint mode = point(device, "MODE", new BEnumPoint(), new BAndoverEnumProxyExt("MODE"));
    // MODE's enum range is borrowed from BPollFrequency, so its ordinals and tags are those of
    // that enum.
    mode.setFacets(BFacets.make("range", BPollFrequency.normal.getRange()));
    // DAMPER reads a three-valued panel point, so it is held in an enum point rather than a
    // boolean one.
    point(device, "DAMPER", new BEnumPoint(), new BAndoverTriStateProxyExt("DAMPER"));
    point(device, "MSG", new BStringPoint(), new BAndoverStringProxyExt("MSG"));
    BAndoverScript script = new BAndoverScript();
    // One panel command per line, joined by a newline.
    script.setScript("P STATUS\nDOM 0");
    device.add("statusScript", script);

    System.out.println("== starting the station (serial port " + port + ")");
    // Adding to the running station starts the network, so everything above is configuration that
    // must already be in place.
    Sys.getStation().add("AndoverNetwork", network);

    System.out.println("== what the station reports");
    // Nothing waits for logon before this, so the printout shows whatever state the network and
    // device reached right after the start.
    System.out.println("network " + network.getName() + ": status " + network.getStatus() + ", fault cause \"" + network.getFaultCause() + "\"");
    System.out.println("  serial port " + network.getSerialPortConfig().getPortName() + ": " + network.getSerialPortConfig().getStatus());
    System.out.println("device " + device.getName() + ": status " + device.getStatus() + ", logged on " + device.getCommInitialized()
        + ", prompt " + device.getPromptStatus());
    BPrintStatusReadings r = device.getPrintStatusReadings();
    System.out.println("  status readings: unit " + r.getUnitNumber() + ", IOUs " + r.getNumberAttachedIOUs() + ", LCUs " + r.getNumberLCUs()
        + ", panel time " + r.getAndoverDateTime());
    // Only control-point children of the points container are listed; the script sits on the
    // device itself and is printed separately below.
    for (BControlPoint p : device.getPoints().getChildren(BControlPoint.class))
      System.out.println("  point " + p.getName() + " (" + p.getType() + "): " + p);
    // Newlines are escaped so the two-line script prints on one line.
    System.out.println("  script " + script.getName() + ": \"" + script.getScript().replace("\n", "\\n") + "\"");

    System.out.println("== the workbench views");
    show("BAndoverConsole on " + network.getName(), new BAndoverConsole(), network);
    // Kept in a variable because its table is queried again after show.
    BAndoverBackupManager backups = new BAndoverBackupManager();
    show("BAndoverBackupManager on " + device.getName(), backups, device);
    for (BAndoverBackupRecord rec : BAndoverBackupRecord.list(device))
      System.out.println("  backup " + rec.getPath() + "  " + rec.getTimestamp());
    // Row count of the first BTable found inside the backup view.
    System.out.println("  rows: " + backups.find(BTable.class).getModel().getRowCount());
    // The point manager is loaded with the points container, not the device.
    show("BAndoverPointManager on " + device.getName() + ".points", new BAndoverPointManager(), device.getPoints());
    show("BAndoverDeviceManager on " + network.getName(), new BAndoverDeviceManager(), network);

    System.out.println("== stopping");
    // Only the network is stopped.
    network.stop();
  }

  /**
   * Returns the same point typed as passed in, so a caller can go on with type-specific calls, as
   * MODE does with setFacets. The ext is set before the add, so the point joins the device already
   * bound.
   */
  private static <T extends BControlPoint> T point(BAndoverDevice device, String name, T point, BAbstractProxyExt ext)
  {
    point.setProxyExt(ext);
    device.getPoints().add(name, point);
    return point;
  }

  private static void show(String title, BWbComponentView view, BComponent value)
  {
    // The value is loaded first; commands and model are read from the view only after that.
    view.loadValue(value);
    System.out.println(title + ": commands " + view.findCommands());
    // Only managers have a column model; other views, such as the console, print their commands
    // alone.
    if (view instanceof BAbstractManager)
    {
      BAbstractManager m = (BAbstractManager)view;
      StringBuilder cols = new StringBuilder();
      // The separator goes before every column but the first, judged by the builder still being
      // empty, e.g. columns A, B, C give "A | B | C".
      for (MgrColumn c : m.getModel().getColumns()) cols.append(cols.length() == 0 ? "" : " | ").append(c.getName());
      System.out.println("  columns: " + cols);
      for (BComponent row : m.getModel().getRows())
      {
        StringBuilder cells = new StringBuilder();
        // Cells are taken column by column in the header's order, so each row lines up with the
        // printed column names.
        for (MgrColumn c : m.getModel().getColumns()) cells.append(cells.length() == 0 ? "" : " | ").append(c.get(row));
        System.out.println("  row: " + cells);
      }
    }
  }
}
