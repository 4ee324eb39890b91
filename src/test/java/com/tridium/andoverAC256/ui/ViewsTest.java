/*
 * Tests for the driver's workbench views: the console, backup manager, point manager and device
 * manager, each loaded with a station component. Commands are looked up by label, and labels()
 * marks disabled ones with "-", so the enabled state of every command can be asserted as one
 * string. Dialog input comes from a callback given to BWbFieldEditor.setUser, which each test may
 * set. The callback is reset after every test.
 */
package com.tridium.andoverAC256.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.Station;
import com.tridium.andoverAC256.datatypes.BAndoverPointDiscoveryConfig;
import com.tridium.andoverAC256.datatypes.BAndoverSetOptionsConfig;
import com.tridium.andoverAC256.job.BAndoverDiscoveryPoint;
import com.tridium.andoverAC256.job.BAndoverRestoreControllerJob;
import com.tridium.andoverAC256.point.BAndoverBooleanProxyExt;
import com.tridium.andoverAC256.point.BAndoverNumericProxyExt;
import com.tridium.andoverAC256.point.BAndoverProxyExt;
import com.tridium.platform.ui.util.BTextOutputPane;
import com.tridium.workbench.job.BJobBar;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.ui.Command;
import javax.baja.ui.table.BTable;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.view.BWbComponentView;

import org.junit.After;
import org.junit.Test;

/** The four workbench views, opened as the host opens them and worked through their commands. */
public class ViewsTest
{
  /**
   * Puts back a callback that does nothing, so a dialog edit set by one test cannot reach the next
   * one.
   */
  @After public void noUser() { BWbFieldEditor.setUser(v -> {}); }

  private static Command command(BWbComponentView view, String label)
  {
    for (Command c : view.findCommands()) if (c.getLabel().equals(label)) return c;
    // Lists the labels the view does have, to make a wrong label easy to spot.
    throw new AssertionError("no command " + label + " in " + view.findCommands());
  }

  private static List<String> labels(BWbComponentView view)
  {
    List<String> l = new ArrayList<>();
    // A disabled command gets a "-" suffix; for example, a Stop button that cannot run reads
    // "Stop-".
    for (Command c : view.findCommands()) l.add(c.getLabel() + (c.isEnabled() ? "" : "-"));
    return l;
  }

  @Test public void consoleTypesToThePanelAndShowsItsOutput() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverConsole view = new BAndoverConsole();
      view.loadValue(s.network);
      // Stop stays disabled until a console job has been started.
      assertEquals("[Start, Stop-]", labels(view).toString());
      command(view, "Start").invoke();
      assertEquals("[Start-, Stop]", labels(view).toString());
      BJob job = view.consoleJob;
      s.await(() -> job.log().getItems().size() > 1, 5000);   // the console session is open
      BTextOutputPane pane = view.find(BTextOutputPane.class);
      // Text typed into the output pane goes to the panel, and the panel's reply is then expected
      // to appear in the same pane.
      pane.getEditor().type("P ZN1-TEMP\n");
      s.await(() -> pane.getText().contains("ZN1-TEMP= 72.5"), 5000);
      command(view, "Stop").invoke();
      s.await(() -> job.getJobState().isComplete(), 5000);
      assertEquals("[Start, Stop-]", labels(view).toString());
      // a job that ends by itself, e.g. cancelled from the job service, resets the buttons each time
      for (int i = 0; i < 2; i++)
      {
        command(view, "Start").invoke();
        BJob ended = view.consoleJob;
        s.await(() -> ended.log().getItems().size() > 1, 5000);
        ended.cancel();
        // The buttons reset asynchronously once the cancelled job ends, so the test waits for the
        // labels. Running the loop twice checks that the reset happens on every start, not just
        // the first.
        s.await(() -> labels(view).toString().equals("[Start, Stop-]"), 5000);
      }
      // leaving the view stops a running console
      command(view, "Start").invoke();
      BJob second = view.consoleJob;
      s.await(() -> second.log().getItems().size() > 1, 5000);
      // Leaving the view is expected to end the running job without Stop being pressed.
      view.deactivated();
      s.await(() -> second.getJobState().isComplete(), 5000);
    }
  }

  @Test public void backupManagerBacksUpRestoresAbortsDeletesAndSetsOptions() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverBackupManager view = new BAndoverBackupManager();
      view.loadValue(s.device);
      BTable table = view.find(BTable.class);
      assertEquals(0, table.getModel().getRowCount());
      // With an empty table nothing is selected, so the row commands Restore, Abort and Delete are
      // disabled.
      assertEquals("[Backup, Restore-, Abort-, Delete-, Set Options]", labels(view).toString());

      command(view, "Backup").invoke();
      BJob backup = view.find(BJobBar.class).getJob();
      // The wait covers both the job finishing and the new backup row appearing, since the two can
      // be seen at different times.
      s.await(() -> backup.getJobState().isComplete() && table.getModel().getRowCount() == 1, 15000);
      String path = (String)table.getModel().getValueAt(0, 1);
      // The file name is expected to be the device name, then "_dom0_", six digits, an underscore,
      // four digits and ".txt".
      assertTrue(path, path.matches(s.device.getName() + "_dom0_\\d{6}_\\d{4}\\.txt"));

      table.select(0);
      assertEquals("[Backup, Restore, Abort-, Delete, Set Options]", labels(view).toString());
      command(view, "Restore").invoke();
      BJob restore = view.find(BJobBar.class).getJob();
      assertTrue(restore instanceof BAndoverRestoreControllerJob);
      // While the restore runs, Backup and Delete are disabled and Abort is enabled.
      assertEquals("[Backup-, Restore, Abort, Delete-, Set Options]", labels(view).toString());
      table.select(0);          // a selection made while the restore runs keeps its commands
      assertEquals("[Backup-, Restore, Abort, Delete-, Set Options]", labels(view).toString());
      command(view, "Abort").invoke();
      s.await(() -> restore.getJobState().isComplete(), 30000);
      // An aborted restore is expected to end in the canceled state, not the failed one.
      assertSame(BJobState.canceled, restore.getJobState());
      assertEquals("[Backup, Restore-, Abort-, Delete-, Set Options]", labels(view).toString());

      table.select(0);
      command(view, "Delete").invoke();
      assertEquals(0, table.getModel().getRowCount());

      // Answers the options dialog with master ID 9 and leaves any other dialog unchanged.
      BWbFieldEditor.setUser(v -> { if (v instanceof BAndoverSetOptionsConfig) ((BAndoverSetOptionsConfig)v).setMasterIDNumber(9); });
      command(view, "Set Options").invoke();
      BJob options = view.find(BJobBar.class).getJob();
      s.await(() -> options.getJobState().isComplete(), 15000);
      assertEquals("9", s.panel.options().get("Master I.D. Number"));
      // The panel receives 9, but the device's stored option setting is expected to stay at 1.
      assertEquals(1, s.device.getOptionCommandSettings().getMasterIDNumber());
    }
  }

  @Test public void pointManagerDiscoversAndAddsPoints() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverPointManager view = new BAndoverPointManager();
      view.loadValue(s.device.getPoints());
      assertEquals("[discover, add]", labels(view).toString());
      // The point manager's model is expected to show 13 columns.
      assertEquals(13, view.getModel().getColumns().length);
      BWbFieldEditor.setUser(v ->
      {
        if (!(v instanceof BAndoverPointDiscoveryConfig)) return;
        BAndoverPointDiscoveryConfig c = (BAndoverPointDiscoveryConfig)v;
        // The discovery dialog is expected to open with an IOU start address of 1. The callback
        // then turns on SV and user flag points before the discovery runs.
        assertEquals(1, c.getIou().getStartAddress());
        c.setSvPoints(true);
        c.setUserFlagPoints(true);
      });
      command(view, "discover").invoke();
      s.await(() -> view.getLearn().getRoots().length > 0, 15000);
      Object[] rows = view.getLearn().getRoots();
      List<String> names = new ArrayList<>();
      for (Object r : rows) names.add(((BAndoverDiscoveryPoint)r).getAssignedName());
      // The names are expected in exactly this order; rows 0 and 4 below are ZN1-TEMP and F1.
      assertEquals("[ZN1-TEMP, ZN1-SP, DAMPER, MSG, F1, MODE]", names.toString());
      assertFalse(view.getLearn().isExisting(rows[0]));

      view.getLearn().select(0, 4);
      command(view, "add").invoke();
      BControlPoint[] points = s.device.getPoints().getChildren(BControlPoint.class);
      assertEquals(2, points.length);
      // The hyphen in the name is escaped as "$2d" in the slot name, while the ext keeps the plain
      // assigned name.
      assertEquals("ZN1$2dTEMP", points[0].getName());
      assertSame(BNumericPoint.TYPE, points[0].getType());
      BAndoverProxyExt ext = (BAndoverProxyExt)points[0].getProxyExt();
      assertTrue(ext instanceof BAndoverNumericProxyExt);
      assertEquals("ZN1-TEMP", ext.getAssignedName());
      // The added point's ext keeps the discovered value and origin, so the new point shows a
      // value before any poll.
      assertEquals("72.5", ext.getRawValue());
      assertEquals("SV DOM 0", ext.getPointOrigin());
      assertSame(BBooleanPoint.TYPE, points[1].getType());
      assertTrue(points[1].getProxyExt() instanceof BAndoverBooleanProxyExt);
      assertTrue(view.getLearn().isExisting(rows[0]));
      // Only the added row counts as existing; ZN1-SP at row 1 was not added.
      assertFalse(view.getLearn().isExisting(rows[1]));

      // the same view loaded with another device's points works on that device
      BAndoverDevice other = new BAndoverDevice();
      s.network.add(null, other);
      view.loadValue(other.getPoints());
      // Loading the view with another device's points switches the device it works on.
      assertSame(other, view.getDevice());
    }
  }

  @Test public void learnOffersPointTypesByTheLookOfTheValue()
  {
    MgrLearn learn = new BAndoverPointManager().makeLearn();
    String[][] cases = {
      { "-ON", "EnumPoint" }, { "ON", "BooleanPoint" }, { "off", "BooleanPoint" }, { "- 12.5", "NumericPoint" },
      { "41.2", "NumericPoint" }, { "$N14", "StringPoint" }, { "", "StringPoint" } };
    for (String[] c : cases)
    {
      MgrTypeInfo[] types = learn.toTypes(new BAndoverDiscoveryPoint("X", c[0], "SV DOM 0"));
      assertEquals(c[0], c[1], types[0].toString());
      // Every case shown offers the same number of types, eight.
      assertEquals(8, types.length);
    }
  }

  @Test public void deviceManagerAddsAnAndoverDevice() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverDeviceManager view = new BAndoverDeviceManager();
      view.loadValue(s.network);
      assertEquals("[new]", labels(view).toString());
      command(view, "new").invoke();
      BAndoverDevice[] devices = s.network.getChildren(BAndoverDevice.class);
      // The station already holds one device, s.device, so after new there are two, and the table
      // shows a row for each.
      assertEquals(2, devices.length);
      assertNotNull(devices[1].getPoints());
      assertEquals(2, view.getModel().getRows().length);
    }
  }
}
