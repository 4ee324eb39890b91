package com.tridium.andoverAC256.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.andoverAC256.enums.BAndoverPromptEnum;
import com.tridium.basicdriver.message.Message;

import org.junit.Test;

/** The message layer every job rests on: prompts, errors, responses and the table decoders. */
public class AndoverMessagesTest implements AndoverMessageConst
{
  private static AndoverReceivedMessage rx(String s) { return new AndoverReceivedMessage(s); }

  @Test public void promptsAreRecognised()
  {
    assertSame(BAndoverPromptEnum.PPrompt, rx("\r\nP>").getPrompt());
    AndoverReceivedMessage r = rx("\r\nR>");
    assertSame(BAndoverPromptEnum.RPrompt, r.getPrompt());
    assertEquals(0, r.getDomain());
    AndoverReceivedMessage lcu = rx("\r\nR-12>");
    assertSame(BAndoverPromptEnum.RPrompt, lcu.getPrompt());
    assertEquals(12, lcu.getDomain());
    assertFalse(lcu.isError());
    AndoverReceivedMessage echoed = rx("R-3>P X\r\nX= 1\r\nR-3>");
    assertSame(BAndoverPromptEnum.RPrompt, echoed.getPrompt());
    assertEquals(3, echoed.getDomain());
    assertSame(BAndoverPromptEnum.QueryMode, rx("CLEAR MEMORY ALL  Are You Sure?").getPrompt());
    assertSame(BAndoverPromptEnum.Reloading, rx("\r\n?  Bad Reload Block  ?\r\nR>").getPrompt());
  }

  @Test public void missingPromptIsAnError()
  {
    AndoverReceivedMessage m = rx("half a line");
    assertSame(BAndoverPromptEnum.UnknownPrompt, m.getPrompt());
    assertTrue(m.isError());
    assertEquals("missing or invalid prompt", m.getErrorMsg());
    assertTrue(rx("").isError());
    assertFalse(rx("\r\nR>").isError());
  }

  @Test public void bellErrorsGiveTheirCodesAndTexts()
  {
    AndoverReceivedMessage m = rx("\r\n?  Invalid Variable  ?\u0007\r\nR>");
    assertTrue(m.isError());
    assertEquals(INVALID_VARIABLE, m.getExceptionCode());
    assertEquals("Invalid Variable", m.getError());
    assertEquals(INVALID_KEYWORD, rx("\r\n?  Invalid Keyword  ?\u0007\r\nR>").getExceptionCode());
    assertEquals(MISSING_LCU, rx("\r\n?  Non-existent LCU 9  ?\u0007\r\nR>").getExceptionCode());
    assertEquals(UNKNOWN_ERROR, rx("\r\n?  Something Else  ?\u0007\r\nR>").getExceptionCode());
    assertEquals(UNKNOWN_ERROR, rx("\r\nno question marks\u0007\r\nR>").getExceptionCode());
    assertEquals("Unknown Error", rx("\r\n?  Something Else  ?\u0007\r\nR>").getError());
    // a bell at the P prompt is the panel's greeting, not an error
    assertFalse(rx("\u0007\r\nP>").isError());
  }

  @Test public void toResponseChoosesTheClassByPromptAndType()
  {
    String r = "\r\nZONE1    =72.5     \r\nR>";
    assertTrue(request(READ_DATA).toResponse(rx(r)) instanceof AndoverDataResponse);
    assertTrue(request(READ_STATUS).toResponse(rx(r)) instanceof AndoverStatusResponse);
    assertTrue(request(LEARN_IO_POINTS).toResponse(rx(r)) instanceof AndoverGetIOPointsResponse);
    assertTrue(request(LEARN_TABLE_POINTS).toResponse(rx(r)) instanceof AndoverGetSystemTablePointsResponse);
    assertTrue(request(LEARN_FLAG_POINTS).toResponse(rx(r)) instanceof AndoverGetFlagPointsResponse);
    assertSame(AndoverStringResponse.class, request(STRING_MESSAGE).toResponse(rx(r)).getClass());
    assertSame(AndoverStringResponse.class, request(RELOAD_MODE).toResponse(rx(r)).getClass());
    // other prompts
    assertSame(AndoverStringResponse.class, request(READ_DATA).toResponse(rx("\r\nP>")).getClass());
    assertTrue(request(READ_STATUS).toResponse(rx("Number of IOUs?")) instanceof AndoverStatusResponse);
    assertSame(AndoverStringResponse.class, request(READ_DATA).toResponse(rx("Number of IOUs?")).getClass());
    assertSame(AndoverStringResponse.class, request(READ_DATA).toResponse(rx("Bad Reload Block")).getClass());
    // no branch: the received message itself
    AndoverReceivedMessage unknown = rx("noise");
    assertSame(unknown, request(READ_DATA).toResponse(unknown));
    AndoverReceivedMessage logon = rx("\r\nR>");
    assertSame(logon, request(LOGON_MSG).toResponse(logon));
  }

  private static Message request(int type) { return new AndoverGenericRequest("X\n", type); }

  @Test public void dataResponseValues()
  {
    assertEquals(-12.5f, data("= - 12.5").getFloatValue(), 0f);
    assertEquals(72.25f, data("=  72.25").getFloatValue(), 0f);
    assertEquals(.13f, data("= .13  ,E=0.00       DIG=.71  F=.39   MPM=    0").getFloatValue(), 0f);
    assertEquals(-3, data("= -3.7").getIntValue());
    assertTrue(data("= ON").getBinaryValue());
    assertFalse(data("= 0").getBinaryValue());
    assertEquals(-1, data("=  RED -  ON  ").getTriStateValue());
    assertEquals(1, data("= ON").getTriStateValue());
    assertEquals(0, data("= OFF").getTriStateValue());
    assertEquals("$N14", data("= $N14   ").getStringValue());
    assertTrue(data("= OVFL").isOverFlow());
    assertFalse(data("= 1.0").isOverFlow());
    try { data("= MAYBE").getBinaryValue(); fail(); } catch (IllegalArgumentException e) { }
    try { data("= MAYBE").getTriStateValue(); fail(); } catch (IllegalArgumentException e) { }
    try { data("= MAYBE").getFloatValue(); fail(); } catch (NumberFormatException e) { }
  }

  private static AndoverDataResponse data(String value) { return new AndoverDataResponse("\r\n  PT1" + value + "\r\nR>"); }

  static final String STATUS =
      "\r\nUnit Number:  3   Attached IOUs:  2   Scan Interval:  1 Sec\r\n" +
      "Comm Faults on IOUs:  1\r\n" +
      "  2\r\n" +
      "Outputs Overridden on IOUs  0, 2\r\n" +
      "Attached LCUs:  4\r\n" +
      "Comm Faults on LCUs:  -\r\n" +
      "Disabled Vars:  TEMP1\r\n" +
      "CPU FAIL  1\r\n" +
      "12/18/26 10:15:00 FRI        Rev 4.1\r\nR>";

  @Test public void statusResponseFields()
  {
    AndoverStatusResponse s = new AndoverStatusResponse(STATUS);
    assertEquals(3, s.getUnitNumber());
    assertEquals(2, s.getNumberIOUs());
    assertEquals("1, 2", s.getIOUCommFaults());
    assertEquals("0, 2", s.getIOUOverrides());
    assertEquals("12", new AndoverStatusResponse(STATUS.replace("Outputs Overridden on IOUs  0, 2", "Outputs being Overriden: 12")).getIOUOverrides());
    assertEquals(4, s.getNumberLCUs());
    assertEquals("-", s.getLCUCommFaults());
    assertEquals("TEMP1", s.getDisabledVars());
    assertEquals(1, s.getNumberFailures());
    assertEquals("12/18/26 10:15:00 FRI", s.getAndoverDateTime());
    assertEquals(0, s.exceptionCode);
  }

  @Test public void statusResponseWithoutItsParts()
  {
    AndoverStatusResponse s = new AndoverStatusResponse("\r\nUnit Number:  0   Scan Interval:  1\r\n 0*** 0***  Rev 4\r\nR>");
    assertEquals(1, s.getNumberIOUs());
    assertEquals(0, s.getNumberLCUs());
    assertEquals("", s.getIOUCommFaults());
    assertEquals("none", s.getLCUCommFaults());
    assertEquals("none", s.getDisabledVars());
    assertEquals(0, s.getNumberFailures());
    assertEquals("time not set", s.getAndoverDateTime());
    AndoverStatusResponse noRev = new AndoverStatusResponse("\r\nR>");
    assertEquals("time not found", noRev.getAndoverDateTime());
    assertEquals(29, noRev.exceptionCode);
  }

  @Test public void systemTableDecoder()
  {
    AndoverGetSystemTablePointsResponse t = new AndoverGetSystemTablePointsResponse(
        "\r\nSYSMODEL =1        ,G E 0-0-0\r\nSCAN     =16640    ,G E 0-0-0\r\nR>");
    assertEquals(2, t.getNumberPointsReturned());
    assertEquals("SYSMODEL", t.getName(0));
    assertEquals("1", t.getValue(0));
    assertEquals("SCAN", t.getName(1));
    assertEquals("16640", t.getValue(1));
    assertEquals("", t.getName(2));
    AndoverGetSystemTablePointsResponse longNames = new AndoverGetSystemTablePointsResponse(
        "\r\nDRUM POINT LIST\r\nLD[SYS] DRUM-MEMO-SIZ = 1                       ,G E 0-0-0\r\n" +
        "LD[SYS] ALM-SRVR-AGE-C= 5991934.000             ,G E 0-0-0\r\nR>");
    assertEquals("DRUM-MEMO-SIZ", longNames.getName(0));
    assertEquals("1", longNames.getValue(0));
    assertEquals("ALM-SRVR-AGE-C", longNames.getName(1));
    assertEquals("5991934.000", longNames.getValue(1));
    assertEquals(0, new AndoverGetSystemTablePointsResponse("\r\nR>").getNumberPointsReturned());
  }

  static final String FLAGS =
      "\r\nUser Defined Flags\r\nENDRUM   =0        ,,E 0-9-0\r\nMODE     =ON       ,,E 0-9-0\r\n" +
      "System Defined Flags\r\nALARMNO  =1        ,,E 0-0-0\r\nR>";

  @Test public void flagDecoderSplitsUserAndSystemFlags()
  {
    AndoverGetFlagPointsResponse all = new AndoverGetFlagPointsResponse(FLAGS);
    all.decodeMessage(true, true);
    assertEquals(3, all.getNumberPointsReturned());
    assertEquals("ALARMNO", all.getName(2));
    AndoverGetFlagPointsResponse user = new AndoverGetFlagPointsResponse(FLAGS);
    user.decodeMessage(true, false);
    assertEquals(2, user.getNumberPointsReturned());
    assertEquals("MODE", user.getName(1));
    assertEquals("ON", user.getValue(1));
    AndoverGetFlagPointsResponse sys = new AndoverGetFlagPointsResponse(FLAGS);
    sys.decodeMessage(false, true);
    assertEquals(1, sys.getNumberPointsReturned());
    assertEquals("ALARMNO", sys.getName(0));
    assertEquals("1", sys.getValue(0));
    // the panel's own layout: upper-case headers, names longer than nine characters
    String upper = "\r\nUSER DEFINED FLAGS\r\nLD[SLOT] ENABLE-DRUM  = 0                       ,,E 0-9-0\r\n" +
        "SYSTEM DEFINED FLAGS\r\nLD[SYS]  $ALARM-NO    = 1                       ,,E 0-0-0\r\nR>";
    AndoverGetFlagPointsResponse upperSys = new AndoverGetFlagPointsResponse(upper);
    upperSys.decodeMessage(false, true);
    assertEquals(1, upperSys.getNumberPointsReturned());
    assertEquals("$ALARM-NO", upperSys.getName(0));
    AndoverGetFlagPointsResponse upperUser = new AndoverGetFlagPointsResponse(upper);
    upperUser.decodeMessage(true, false);
    assertEquals(1, upperUser.getNumberPointsReturned());
    assertEquals("ENABLE-DRUM", upperUser.getName(0));
  }

  @Test(timeout = 10000) public void ioDecoderReadsFixedColumns()
  {
    AndoverGetIOPointsResponse io = new AndoverGetIOPointsResponse(
        "\r\nDEG F  ZN1-TEMP =72.5     ,,E 0-1-1\r\nON/OFF FAN1     =ON       ,,E 0-1-2\r\nR>");
    io.decodeMessage();
    assertEquals(2, io.getNumberPointsReturned());
    assertEquals("ZN1-TEMP", io.getName(0));
    assertEquals("72.5", io.getValue(0));
    assertEquals("DEG F", io.getPointNotes(0));
    assertEquals("FAN1", io.getName(1));
    assertEquals("ON", io.getValue(1));
    assertEquals("ON/OFF", io.getPointNotes(1));
    AndoverGetIOPointsResponse noLastCr = new AndoverGetIOPointsResponse("\r\nDEG F  ZN1-TEMP =72.5     ,,E 0-1-1");
    noLastCr.decodeMessage();
    assertEquals(1, noLastCr.getNumberPointsReturned());
    assertEquals("72.5", noLastCr.getValue(0));
    AndoverGetIOPointsResponse empty = new AndoverGetIOPointsResponse("");
    empty.decodeMessage();
    assertEquals(0, empty.getNumberPointsReturned());
  }
}
