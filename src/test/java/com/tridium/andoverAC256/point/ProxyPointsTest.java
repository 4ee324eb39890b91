/*
 * Tests for the Andover proxy exts, run against a simulated panel inside a Station that each
 * try-with-resources block opens and then closes. Each test builds a control point with point(),
 * which sets the ext and adds the point under the device. It then polls, writes or calls the ext
 * directly. It checks the read or write value, the fault cause, and the exact command lines the
 * panel received, which count() tallies. The last test needs no station because it only exercises
 * number formatting.
 */
package com.tridium.andoverAC256.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.tridium.andoverAC256.Station;
import com.tridium.andoverAC256.enums.BAndoverReadEnabledStateEnum;
import com.tridium.andoverAC256.enums.BAndoverSendDisableEnum;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;

import org.junit.Test;

/** Proxy points polled and written through the network, and the rules their ext follows. */
public class ProxyPointsTest
{
  /**
   * The ext is set before the point is added to the device's points, so the point arrives with its
   * ext in place. The point is returned with its own type so callers can chain setFacets or cast
   * it as a writable.
   */
  private static <P extends BControlPoint> P point(Station s, P point, BAndoverProxyExt ext)
  {
    point.setProxyExt(ext);
    s.device.getPoints().add(null, point);
    return point;
  }

  /**
   * Matches whole lines only, so "MOD 2.000 ZN1-SP" and "MOD 2.00 ZN1-SP" count separately. The
   * tests rely on this to check the number format that was sent.
   */
  private static int count(Station s, String line) { return Collections.frequency(s.panel.received(), line); }

  @Test public void subscribedPointsArePolled() throws Exception
  {
    try (Station s = Station.open())
    {
      BNumericPoint p = point(s, new BNumericPoint(), new BAndoverNumericProxyExt("ZN1-TEMP"));
      // The point is only leased and never polled directly, so the read has to come from the
      // network's poll scheduler; the await gives it up to five seconds.
      p.lease();
      s.await(() -> ((BStatusNumeric)p.getOutStatusValue()).getValue() == 72.5, 5000);
      assertEquals("72.5", ((BAndoverProxyExt)p.getProxyExt()).getRawValue());
      assertFalse(p.getOutStatusValue().getStatus().isOverridden());
      // The check is at least one rather than exactly one, because polls keep repeating while the
      // lease lasts and the count depends on timing.
      assertTrue(count(s, "P DIS ZN1-TEMP") >= 1);
    }
  }

  @Test public void eachKindReadsItsValue() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverBooleanProxyExt fan = new BAndoverBooleanProxyExt("F1");
      point(s, new BBooleanPoint(), fan).getProxyExt();
      // poll() runs synchronously on the test thread, so each read value can be checked straight
      // away with no await.
      fan.poll();
      assertTrue(((BStatusBoolean)fan.getReadValue()).getValue());

      BAndoverEnumProxyExt byNumber = new BAndoverEnumProxyExt("ALMCOUNT");
      point(s, new BEnumPoint(), byNumber);
      byNumber.poll();
      // This point has no range facet, yet its answer is expected to give ordinal 3.
      assertEquals(3, ((BStatusEnum)byNumber.getReadValue()).getEnum().getOrdinal());

      BAndoverEnumProxyExt byTag = new BAndoverEnumProxyExt("MODE");
      // The range facet is taken from BPollFrequency's range, so the MODE answer must map to
      // ordinal 2, whose tag in that range is "slow".
      point(s, new BEnumPoint(), byTag).setFacets(BFacets.make("range", BPollFrequency.normal.getRange()));
      byTag.poll();
      assertEquals(2, ((BStatusEnum)byTag.getReadValue()).getEnum().getOrdinal());
      assertEquals("slow", ((BStatusEnum)byTag.getReadValue()).getEnum().getTag());

      BAndoverTriStateProxyExt damper = new BAndoverTriStateProxyExt("DAMPER");
      point(s, new BEnumPoint(), damper);
      damper.poll();
      assertEquals(-1, ((BStatusEnum)damper.getReadValue()).getEnum().getOrdinal());

      BAndoverStringProxyExt msg = new BAndoverStringProxyExt("MSG");
      point(s, new BStringPoint(), msg);
      msg.poll();
      // A string point keeps the panel's answer exactly as sent, including the leading "$".
      assertEquals("$N14", ((BStatusString)msg.getReadValue()).getValue());

      BAndoverNumericProxyExt unknown = new BAndoverNumericProxyExt("NOSUCH");
      point(s, new BNumericPoint(), unknown);
      unknown.poll();
      assertTrue(unknown.getReadValue().getStatus().isFault());
      // For a name the panel does not know, the panel's own error text becomes the fault cause.
      assertEquals("Invalid Variable", unknown.getFaultCause());
    }
  }

  @Test public void conversionFailuresAreReadFaults() throws Exception
  {
    try (Station s = Station.open())
    {
      BAndoverEnumProxyExt badTag = new BAndoverEnumProxyExt("MSG");
      point(s, new BEnumPoint(), badTag).setFacets(BFacets.make("range", BPollFrequency.normal.getRange()));
      badTag.poll();
      assertEquals("answer does not match an enum tag", badTag.getFaultCause());

      BAndoverEnumProxyExt noRange = new BAndoverEnumProxyExt("MODE");
      point(s, new BEnumPoint(), noRange);
      noRange.poll();
      assertEquals("No Enum Defined", noRange.getFaultCause());

      BAndoverNumericProxyExt text = new BAndoverNumericProxyExt("MSG");
      point(s, new BNumericPoint(), text);
      text.poll();
      assertEquals("unable to convert response to numeric", text.getFaultCause());
    }
  }

  @Test public void disabledPointReadsAsOverridden() throws Exception
  {
    try (Station s = Station.open())
    {
      // Marks point 0 named ZN1-TEMP disabled in the panel. A poll should then report the native
      // enable state as false and flag the read status as overridden.
      s.panel.point(0, "ZN1-TEMP").enabled = false;
      BAndoverNumericProxyExt ext = new BAndoverNumericProxyExt("ZN1-TEMP");
      point(s, new BNumericPoint(), ext);
      ext.poll();
      assertFalse(ext.getNativeEnableState());
      assertTrue(ext.getReadValue().getStatus().isOverridden());
    }
  }

  @Test public void writeSendsDisableThenModifyAndAutoSendsEnable() throws Exception
  {
    try (Station s = Station.open())
    {
      BNumericWritable sp = point(s, new BNumericWritable(), new BAndoverNumericProxyExt("ZN1-SP"));
      sp.doSet(BDouble.make(72.5));
      // The panel stores the written value as sent, so 72.5 shows up as "72.50" after the
      // four-digit formatting.
      s.await(() -> "72.50".equals(s.panel.point(0, "ZN1-SP").value), 5000);
      List<String> r = s.panel.received();
      // The DIS line must come immediately before the MOD line. If no MOD line arrived, indexOf
      // gives -1 and get(-2) throws.
      assertEquals("DIS ZN1-SP", r.get(r.indexOf("MOD 72.50 ZN1-SP") - 1));
      assertFalse(s.panel.point(0, "ZN1-SP").enabled);
      s.await(() -> ((BAndoverProxyExt)sp.getProxyExt()).getWriteValue().getStatus().isOk(), 5000);
      sp.doAuto();
      // doAuto is expected to re-enable the point in the panel, and the ext then reports a native
      // enable state of true.
      s.await(() -> s.panel.point(0, "ZN1-SP").enabled, 5000);
      assertTrue(((BAndoverProxyExt)sp.getProxyExt()).getNativeEnableState());
    }
  }

  @Test public void aNewerWriteReplacesTheQueuedOne() throws Exception
  {
    try (Station s = Station.open())
    {
      BBooleanWritable fan = point(s, new BBooleanWritable(), new BAndoverBooleanProxyExt("F1"));
      CountDownLatch busy = new CountDownLatch(1);
      // This task blocks the write queue's thread until the latch opens, so both doSet calls wait
      // in the queue together.
      s.network.postWrite(() -> { try { busy.await(); } catch (InterruptedException e) { } });
      fan.doSet(BBoolean.TRUE);
      // FALSE is expected to replace the queued TRUE, so after the latch opens only OFF reaches
      // the panel and "MOD ON F1" never goes out.
      fan.doSet(BBoolean.FALSE);
      busy.countDown();
      s.await(() -> "OFF".equals(s.panel.point(0, "F1").value), 5000);
      assertEquals(0, count(s, "MOD ON F1"));
    }
  }

  @Test public void writeToAnUnknownNameFails() throws Exception
  {
    try (Station s = Station.open())
    {
      BNumericWritable sp = point(s, new BNumericWritable(), new BAndoverNumericProxyExt("NOSUCH"));
      BAndoverProxyExt ext = (BAndoverProxyExt)sp.getProxyExt();
      sp.doSet(BDouble.make(1));
      s.await(() -> ext.getWriteValue().getStatus().isFault(), 5000);
      // The check uses contains because the write fault text may carry more than the panel's error
      // text.
      assertTrue(ext.getFaultCause().contains("Invalid Variable"));
    }
  }

  @Test public void disableAndEnableStateAreSentAsConfigured() throws Exception
  {
    try (Station s = Station.open())
    {
      BNumericWritable sp = point(s, new BNumericWritable(), new BAndoverNumericProxyExt("ZN1-SP"));
      BAndoverProxyExt ext = (BAndoverProxyExt)sp.getProxyExt();
      ext.setSendDisableCommand(BAndoverSendDisableEnum.onlyOnFirstWrite);
      ext.setReadEnabledState(BAndoverReadEnabledStateEnum.onlyOnFirstRead);
      // writeData is called directly, so it runs on the test thread and the counts below need no
      // await. With onlyOnFirstWrite, two writes send one DIS. The second write goes out as "MOD
      // 2.000", with 2 formatted to four digits.
      ext.writeData(statusNumeric(1));
      ext.writeData(statusNumeric(2));
      assertEquals(1, count(s, "DIS ZN1-SP"));
      assertEquals(1, count(s, "MOD 2.000 ZN1-SP"));
      ext.poll();
      // With onlyOnFirstRead, two polls give a single "P DIS".
      ext.poll();
      assertEquals(1, count(s, "P DIS ZN1-SP"));
      // a new assigned name reads and disables afresh; the rename writes the output there too
      // (whether that write or the next one sends the DIS depends on the write thread)
      ext.setAssignedName("ZN1-TEMP");
      // The rename's write of the current output, 2, reaches the new name; waiting for it keeps
      // the DIS count below deterministic.
      s.await(() -> count(s, "MOD 2.000 ZN1-TEMP") == 1, 5000);
      ext.writeData(statusNumeric(3));
      // Exactly one DIS to ZN1-TEMP arrives, whichever write sends it.
      assertEquals(1, count(s, "DIS ZN1-TEMP"));
      ext.poll();
      assertEquals(1, count(s, "P DIS ZN1-TEMP"));
      ext.setSendDisableCommand(BAndoverSendDisableEnum.never);
      ext.setReadEnabledState(BAndoverReadEnabledStateEnum.never);
      ext.writeData(statusNumeric(4));
      ext.poll();
      // With both settings at never, the fourth write and the later poll add no DIS or "P DIS", so
      // both counts stay at one.
      assertEquals(1, count(s, "DIS ZN1-TEMP"));
      assertEquals(1, count(s, "P DIS ZN1-TEMP"));
    }
  }

  /**
   * Builds a status numeric with the given value and its default status, for use with writeData.
   */
  private static BStatusNumeric statusNumeric(double v)
  {
    BStatusNumeric n = new BStatusNumeric();
    n.setValue(v);
    return n;
  }

  @Test public void numbersAreFormattedToFourDigits()
  {
    BAndoverNumericProxyExt ext = new BAndoverNumericProxyExt();
    // Expected results: at most four significant digits, rounded, clamped to ±9999. A negative
    // value below one drops its leading zero ("-0.25" becomes "-.2500"). Values too small to show
    // become "0", and 0.99996 rounds up to "1.000".
    String[][] cases = {
      { "12345", "9999" }, { "-12345", "-9999" }, { "1234.6", "1235" }, { "123.46", "123.5" },
      { "12.34", "12.34" }, { "5.5", "5.500" }, { "-5.5", "-5.500" }, { "0.005", "0.0050" },
      { "0.5", "0.5000" }, { "-0.25", "-.2500" }, { "-0.005", "-.0050" }, { "0.00001", "0" },
      { "0.99996", "1.000" }, { "-0.99996", "-1.000" } };
    // The input string serves as the assert message, so a failure names the case that broke.
    for (String[] c : cases) assertEquals(c[0], c[1], ext.formatFloatString(Float.valueOf(c[0])));
    ext.formatFloatString(12345f);
    // 12345 is outside ±9999, so the overflow flag is set. The next in-range call, 1f, clears it,
    // which means the flag reflects only the last call.
    assertTrue(ext.overflow);
    ext.formatFloatString(1f);
    assertFalse(ext.overflow);
  }
}
