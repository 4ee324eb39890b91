/*
 * Runs a controller restore as a job: doRun hands the job to the network's dispatch, and run
 * checks the dump file, prepares the terminal, then streams the file while a volatile
 * restoreState, changed from other threads through setRestoreState or doAbortReload, decides each
 * step. The constructor captures the device, network, configuration and the prior ping and poll
 * settings. cleanUp later puts back those settings, the driver state, domain 0, the unsolicited
 * handler link and the normal inter-character delay. During a pause, a Clock ticket fires
 * abortReload after 10 seconds unless a streamed byte cancels it first.
 */
package com.tridium.andoverAC256.job;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.comm.AndoverCommTransmitter;
import com.tridium.andoverAC256.datatypes.BAndoverRestoreConfig;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStringResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.baja.file.BIFile;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * Restores a dump file to a controller over the terminal link. It checks every line's checksum,
 * sets the domain, optionally clears memory, sends RELOAD and streams the file byte by byte,
 * pausing whenever restoreState says so. Ping and polling stay off from the passed checksums on,
 * and cleanUp puts them back.
 */
public class BAndoverRestoreControllerJob extends BJob implements AndoverMessageConst, Runnable
{

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////
  public static final Action abortReload = newAction(16, null);
  /**
   * Invokes the abortReload action, whose doAbortReload sets RELOAD_ABORT; the streaming loop sees
   * it on its next pass.
   */
  public void abortReload() { invoke(abortReload, null, null); }

////////////////////////////////////////////////////////////////
// Topic
////////////////////////////////////////////////////////////////
  public static final Topic jobComplete = newTopic(0, null);
  public void fireJobComplete(BValue event) { fire(jobComplete, event, null); }


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE;


////////////////////////////////////////////////////////////////
//Doer Methods
////////////////////////////////////////////////////////////////
  public void doRun(Context context)
  {
    // Hands this Runnable to the network's dispatch, so the restore work happens in run() and not
    // inside the action call.
    device.andoverNetwork().dispatch(this);
  }

  public void doCancel(Context context)
  {
    // Only a running job moves to canceling. run() checks for it only inside the streaming loop,
    // so a cancel during the checksum pass or the setup delays takes effect once streaming begins.
    if(getJobState().isRunning())
      setJobState(BJobState.canceling);
  }


////////////////////////////////////////////////////////////////
// job execution
////////////////////////////////////////////////////////////////
  public void run()
  {
    try
    {
      // The no-argument constructor leaves device null, so such a job fails here at once.
      if(device == null)
        throw new IllegalStateException("Must submit thru AndoverDevice.submitPointDiscoveryJob()");

      // Pass 1 reads the whole file as text and stops at the first bad line; currentLine is
      // 1-based, so the error message gives the file's own line number.
      boolean chkOk = true;
      int currentLine = 1;


      log().message("Restore -> Start dedicated process...");
      int lineCount = 1;
      BIFile inputFile = (BIFile)fileOrd.get();
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputFile.getInputStream()));
      log().message("Consistancy checking " + fileName +"...");
      String line;
      // pass 1 - does checksums
      while(chkOk && (line = reader.readLine())!= null)
      {
        chkOk = checkDumpIntegrity(line);
        if(!chkOk)
          {
          reader.close();
          failed(new Throwable("ERROR: file " + fileName + " has a checksum error at line "+currentLine+", aborting"));
          return;
          }
        currentLine++;
      }
      reader.close();
      // lineCount ends one above the number of lines read; a 4-line file gives 5.
      lineCount = currentLine;
      // From here on, every exit path goes through cleanUp, which restores the ping and poll
      // states captured in the constructor.
      network.getMonitor().setPingEnabled(false);            //temporarily disable station ping
      network.getPollScheduler().setPollEnabled(false);      //temporarily stop normal polling

      // PASS2

      // Set to specified domain.
      if(setDomain(domain) != domain)
      {
        // Reached when setDomain returns -1 (no reply, an error reply or an exception) or a domain
        // other than the one asked for. On a device without the domain keyword it returns 0, so
        // only a domain 0 restore gets past this check.
        cleanUp();
        failed(new Throwable("ERROR: LCU NOT FOUND, ABORTING..."));
        return;
      }
      log().message("Successfully set domain to "+domain);
      //clear LCU memory if requested & domain > 0
      if(clearLcu && !clearMemory()) {
        // clearLcu is forced false for domain 0 in the constructor, so memory is only cleared on a
        // nonzero domain; a failed clear only logs and the reload goes on.
        log().message("WARNING: clear memory may not have succeeded, please verify LCU contents after reload");
      }
      //set domain to zero
      setDomain(0);
      //esc
      sendEsc();
      // Fixed preamble with timed gaps: ESC, 10 s, two DC1 bytes written raw, 640 ms, two CRs, 680
      // ms, two ESCs, 680 ms. An interrupted sleep or a DC1 write failure fails the job after
      // cleanUp.
      try { Thread.sleep(10000); }
      catch(Exception e) {failed(e); cleanUp(); return;}
      // dc1, dc1
      try { sendDC1(2); }
      catch(Exception e) {failed(e); cleanUp(); return;}
      try { Thread.sleep(640); }
      catch(Exception e) {failed(e); cleanUp(); return;}
      // cr, cr
      sendCR();
      sendCR();
      try { Thread.sleep(680); }
      catch(Exception e) {failed(e); cleanUp(); return;}
      //esc, esc
      sendEsc();
      sendEsc();
      try { Thread.sleep(680); }
      catch(Exception e) {failed(e); cleanUp(); return;}

      boolean eof = false;

      int sentLine = 0;
      int lastByte = -1;

      // A second stream reads the file from its start as raw bytes; pass 1's reader has already
      // been closed.
      InputStream inputStream = inputFile.getInputStream();

      // hand unsolicited data to this job
      device.setDriverState(RELOAD_PAUSE);
      // The job starts paused. Bytes flow only after something calls setRestoreState(RELOAD_RUN);
      // until then the pause ticket counts toward an abort.
      restoreState = RELOAD_PAUSE;
      // From here until cleanUp clears it, the unsolicited receive handler holds this job.
      device.andoverNetwork().getUnsolicitedReceiveHandler().setJob(this);

      //  send RELOAD command
      log().message("Sending RELOAD command...");
      AndoverGenericRequest request = new AndoverGenericRequest("RELOAD\r", RELOAD_MODE);
      // RELOAD is sent without waiting for a reply, then the per-character delay is switched to
      // the reload value for domain 0 or for an LCU.
      device.andoverNetwork().getComm().transmitNoResponse(request);
      if(domain == 0)
      {
        commTransmitter.setInterCharacterDelay(device.andoverNetwork().getDom0ReloadInterCharacterDelay().getMillis());
      }
      else
      {
       commTransmitter.setInterCharacterDelay(device.andoverNetwork().getLcuReloadInterCharacterDelay().getMillis());
      }
      while(!eof)
      {
        // Checked on every pass, so a cancel becomes an abort between two bytes.
        if(getJobState() == BJobState.canceling)
          restoreState = RELOAD_ABORT;

        switch(restoreState)
        {
          case RELOAD_RUN:
            {
                // Exactly one byte is handled on each pass, so a change to restoreState takes
                // effect before the next byte.
                int currentByte = inputStream.read();
                if(currentByte == -1 ) //end of file
                {
                  eof=true;
                  inputStream.close();
                  continue;
                }
                lastByte = currentByte;
                // A newline closes a line. The log shows the buffered line with '%' replaced by
                // spaces, while the terminal update gets the unchanged line plus the newline, and
                // the buffer then restarts.
                if(currentByte == 0x0A)
                {
                  String sentText = new String(lineBuffer.toByteArray()).replace('%',' ');
                  log().message("sent line " + sentLine + " of " + lineCount + ':' + sentText);
                  sentLine++;
                  lineBuffer.write(currentByte);
                  String terminalLine = new String(lineBuffer.toByteArray());
                  device.andoverNetwork().fireTerminalUpdated(BString.make(terminalLine));
                  lineBuffer.reset();
                }

                // CR is transmitted but not buffered, newline is never transmitted and is replaced
                // by the inter-line delay, and every other byte is both transmitted and buffered.
                // For "AB\r\n", A and B are sent and buffered, CR is sent, and at \n the line "AB"
                // is logged before the delay.
                if(currentByte==0x0D)
                {
                  device.andoverNetwork().getComm().getCommTransmitter().writeByte(currentByte);
                }
                else if (currentByte == '\n' )
                {
                  Thread.sleep(device.andoverNetwork().getReloadInterLineDelay().getMillis());
                }
                else
                {
                  device.andoverNetwork().getComm().getCommTransmitter().writeByte(currentByte);
                  lineBuffer.write(currentByte);
                }

                // Integer percentage against lineCount: with lineCount 5, two sent lines give
                // 2*100/5 = 40.
                progress((sentLine*100/lineCount));
                // Any running byte cancels a pending abort timer, so only an unbroken pause of 10
                // s triggers abortReload.
                if(pauseTicket != null)
                {
                  pauseTicket.cancel();
                  pauseTicket = null;
                }
                break;
            }
          case RELOAD_PAUSE:
            log().message("RELOAD_PAUSE at line " + sentLine);
            if(pauseTicket==null)
            {
              // One ticket per pause stretch; on expiry Clock invokes the abortReload action on
              // this job.
              pauseTicket = Clock.schedule(this, BRelTime.makeSeconds(10), abortReload, null);
            }
            // While paused, the state is polled and logged once a second.
            Thread.sleep(1000);
            break;
          // RELOAD_FAILED arrives only through setRestoreState.
          case RELOAD_FAILED:
            inputStream.close();
            cleanUp();
            failed(new Throwable("reload failed at line "+sentLine));
            return;
          case RELOAD_ABORT:
            inputStream.close();
            cleanUp();
            log().message("RELOAD ABORT at line "+sentLine);
            canceled();
            return;
          // Any state value other than the four constants, set through setRestoreState, ends the
          // job as failed.
          default:
            inputStream.close();
            cleanUp();
            failed(new Throwable("undefined job state, line "+sentLine));
            return;
        }//end switch
      }//end while
      reader.close();
      // END PASS 2

      //  PASS 3
      if(lastByte == '&')
      {
        // When the file's last byte is '&', a closing CR is written after the stream.
        device.andoverNetwork().getComm().getCommTransmitter().writeByte(0x0D);
      }
      Thread.sleep(1000);

       // set update flags to false
      if(domain == 0)
      {
        // Only a domain 0 restore clears the device's reload-required flag.
        device.setReloadRequired(false);
      }

      // reconnect to the unsolicited handler
      cleanUp();
      log().message("Setting to domain 0...");
      setDomain(0);
      success();                        //SUCCESSFUL COMPLETION
      //  END PASS3
    }
    catch(Exception e)
    {
      e.printStackTrace();
      failed(e);
      cleanUp();
    }
  }

////////////////////////////////////////////////////////////////
// restore methods
////////////////////////////////////////////////////////////////

  //cleanupCode
  private final void cleanUp()
  {
    AndoverGenericRequest request = null;
    log().message("cleanup");
    // The timer is canceled first, so abortReload cannot fire after the job has ended.
    if(pauseTicket != null)
    {
      pauseTicket.cancel();
      pauseTicket = null;
    }
    device.setDriverState(READY);
    // Sends '&' followed by ESC without waiting for a reply.
    request = new AndoverGenericRequest("\u0026\u001b", STRING_MESSAGE);
    device.andoverNetwork().getComm().transmitNoResponse(request);
    setDomain(0);
    network.getMonitor().setPingEnabled(stationPingState);                 //reset station ping state
    network.getPollScheduler().setPollEnabled(stationPollState);           //reset station poll state
    device.andoverNetwork().getUnsolicitedReceiveHandler().setJob(null);   //reconnect to unsol handler
    // Puts back the network's normal delay in place of the reload delay set in run.
    commTransmitter.setInterCharacterDelay(device.andoverNetwork().getInterCharacterDelay().getMillis()); //reset ic delay
  }
  //set domain procedure
  private final int setDomain(int domain)
  {
    // Returns 0 without sending anything when the device lacks the domain keyword; callers compare
    // that 0 to the requested domain.
    if(!device.getSupportsDomainKeyword())
      return 0;
    AndoverGenericRequest request = null;
    AndoverStringResponse response = null;
    try
    {
      request = new AndoverGenericRequest("DOM "+domain+'\n', STRING_MESSAGE);
      response = (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(10), 0);
      if(response == null)
      {
          log().message("    ERROR: could not set to domain " + domain);
          return -1;
      }
      if(response.isError())
      {
        log().message("    ERROR: could not set to domain " + domain);
        return -1;
      }
      // Records and returns the domain reported in the reply, which the caller compares with the
      // one requested.
      device.setCurrentDomain(response.getDomain());
      log().message("Set to domain " + domain);
      return response.getDomain();
    }
    catch(Exception e)
    {
      log().message("ERROR setting domain to "+domain+": "+e);
      return -1;
    }
  } //set domain

  //sendEsc
  private final void sendEsc()
  {
    AndoverGenericRequest request = null;
    AndoverStringResponse response = null;
    byte[] byteArray = new byte[1];

    byteArray[0]=0x1B;
    request = new AndoverGenericRequest(new String(byteArray), STRING_MESSAGE);
    // ESC goes through transmit with a 1 s timeout, unlike sendDC1, which writes raw bytes
    // straight to the transmitter.
    response = (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(1), 0);
  } //sendESC

  //sendCR
  private final void sendCR()
  {
    AndoverGenericRequest request = null;
    AndoverStringResponse response = null;
    byte[] byteArray = new byte[1];

    byteArray[0]=0x000D;
    request = new AndoverGenericRequest(new String(byteArray), STRING_MESSAGE);
    response = (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(1), 0);
  } //sendCR

  //send DC1's
  private final void sendDC1(int number) throws Exception
  {
    byte[] byteArray = null;
    // Any count other than 2 sends a single DC1; a write failure is thrown to run, which fails the
    // job.
    if(number == 2)
    {
      byteArray = new byte[2];
      byteArray[0]=0x11;
      byteArray[1]=0x11;
    }
    else  //number == 1
    {
      byteArray = new byte[1];
      byteArray[0]=0x11;
    }
    device.andoverNetwork().getComm().getCommTransmitter().writeBytes(byteArray);
  } //sendDC1


  //clear memory procedure
  private final boolean clearMemory() {
    AndoverGenericRequest request;
    AndoverStringResponse response;
    try {
      // Expects a confirm prompt ending in '?', answers "Y", waits 10 s, then sends a carriage
      // return. An error reply with exception code MISSING_LCU still counts as cleared, and so does
      // no reply to the carriage return.
      device.setDriverState(QUERRY);
      request = new AndoverGenericRequest("CLEAR MEMORY ALL\n", STRING_MESSAGE);
      response = (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(10), 0);
      // The QUERRY driver state covers only the first exchange; READY is restored before the reply
      // is checked.
      device.setDriverState(READY);
      if(response == null) {
        log().message("ERROR: could not clear LCU memory ");
        return false;
      }
      else if(response.getMessage().endsWith("?")) {
        request = new AndoverGenericRequest("Y", STRING_MESSAGE);
        response = (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(10), 0);
        // An interrupt during the 10 s wait counts as a failed clear; with the later 10 s wait, a
        // successful clear takes at least 20 s.
        try { Thread.sleep(10000); }
        catch(InterruptedException e) { return false; }
        // send a CR
        request = new AndoverGenericRequest("\r", STRING_MESSAGE);
        response = (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(10), 0);
        //process response
        if(response!= null)
        {
          if(response.isError() && response.exceptionCode != MISSING_LCU)
          {
            log().message(response.getMessage());
            return false;
          }
          log().message("SUCCESFULLY CLEARED LCU MEMORY");
        }
        Thread.sleep(10000);
      }
      else {
        log().message("ERROR: did not receive \"Are You Sure?\" querry in response to CLEAR MEMORY");
        return false;
      }
      return true;
    }
    catch(Exception e) {
      log().message("ERROR clearing LCU memory:"+e);
      return false;
    }
  }

  // compares the 8-bit sum of the hex byte pairs before '$' with the hex checksum after it
  private final boolean checkDumpIntegrity(String s)
  {
    int count = 0x000;
    // A line without '$' passes only if it starts with '&'.
    int endIndex = s.indexOf("$");
    String tempByte = null;
    if(endIndex==-1)
    {
      if(s.startsWith("&"))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    char[] tempCharArray = new char[2];
    try
    {
      // Skips the first character and sums two-hex-digit pairs modulo 256. For "X0A14$1E", 0x0A +
      // 0x14 = 0x1E, which matches; FF and 02 would sum to 0x101 & 0xFF = 0x01.
      StringReader reader = new StringReader(s.substring(1, endIndex));
      // A line with fewer than two characters after '$', or non-hex digits, throws out of this
      // method; run's catch then fails the job.
      tempByte = s.substring(endIndex+1, endIndex+3);
      while(reader.read(tempCharArray, 0, 2) != -1)
      {
        count = (count + Integer.parseInt(new String(tempCharArray), 16)) & 0x000000FF;
      }
    }
    catch(IOException e)
    {
      log().message("ERROR, "+e);
      return false;
    }
    if(Integer.parseInt(tempByte, 16) != count)
    {
      log().message("bad checksum:"+s);
      return false;
    }
    return true;
  }

  /**
   * Called from outside the job thread; the field is volatile so the streaming loop sees the new
   * value on its next pass.
   */
  public void setRestoreState(int n) {
    restoreState = n;
  }

  /**
   * Handler for the abortReload action, from a direct invoke or the pause ticket.
   */
  public void doAbortReload() {
    restoreState = RELOAD_ABORT;
  }

//////////////////////////////////////////////////////////////////////
//Static Initializer
//////////////////////////////////////////////////////////////////////

 static
 {
  // Loads the array class by name and takes its component type, giving this class to Sys.loadType.
  Class c = classFor("[Lcom.tridium.andoverAC256.job.BAndoverRestoreControllerJob;", false);
  TYPE = Sys.loadType(c);
}

/////////////////////////////////////////////////////////////////////////
//// ODE Fast Class Utility
/////////////////////////////////////////////////////////////////////////

 static Class classFor(String className, boolean asNamed)
 {
  try
  {
   Class c = Class.forName(className);
   // asNamed true returns the named class itself; false returns its component type.
   return asNamed ? c : c.getComponentType();
  }
  catch(ClassNotFoundException e)
   {
  throw new NoClassDefFoundError(e.getMessage());
 }
}

  //////////////////////////////////////////////////////////////////////
  //Attribute Fields
  //////////////////////////////////////////////////////////////////////

  private static final int RELOAD_RUN = 3;
  private static final int RELOAD_PAUSE = 4;
  private static final int RELOAD_FAILED = 5;
  private static final int RELOAD_ABORT = 7;

  private BAndoverDevice device;        //our parents device
  private BAndoverNetwork network;      //our parents network
  private boolean stationPingState;     //are stations pingable when we start
  private boolean stationPollState;     //is station polling enabled when we start
  /**
   * Cast once in the constructor; run and cleanUp use it to switch the inter-character delay.
   */
  AndoverCommTransmitter commTransmitter;


  private BOrd fileOrd;                //path of file to reload
  private String fileName;              // name of dump file
  private int    domain;                //domain to reload
  private boolean clearLcu;             //should memory be cleared before reload
  private volatile int restoreState;    //restore state, also set from other threads
  /**
   * Pending 10 s abort timer while paused, or null.
   */
  private Clock.Ticket pauseTicket;
  /**
   * Bytes of the line being sent, without CR or newline; reset at each newline.
   */
  ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();


  //////////////////////////////////////////////////////////////////////
  //Constructors
  //////////////////////////////////////////////////////////////////////
  {
    restoreState = RELOAD_PAUSE;        //newly constructed jobs are started paused
    pauseTicket = null;
  }

  public BAndoverRestoreControllerJob()
  {
  }

  public BAndoverRestoreControllerJob(BAndoverDevice device, BAndoverRestoreConfig config)
  {
    this.device = device;
    network = (BAndoverNetwork)device.getNetwork();
    // Ping and poll settings as they are at construction, put back by cleanUp.
    stationPingState = network.getMonitor().getPingEnabled();
    stationPollState = network.getPollScheduler().getPollEnabled();

    fileOrd = config.getOrd();
    domain = config.getDomain();
    fileName = config.getFileName();
    clearLcu = config.getClearMemory();
    // Memory is never cleared for domain 0, whatever the configuration says.
    if(domain==0)
    {
      clearLcu = false;
    }
    // Taken from the device's network comm in this constructor; the no-argument constructor leaves
    // it null.
    commTransmitter = (AndoverCommTransmitter) device.andoverNetwork().getComm().getCommTransmitter();
  }


}
