/*
 * Runs the LCU option dialogue as a job. doRun hands the job to the device's network, and run does
 * the work. run first requests domain 0 when the device supports domains, marks the device QUERRY
 * and sends OPTION. It then answers each reply ending in "?" with the matching setting from the
 * config until a reply no longer ends in "?". A final ">" means success; the success path and most
 * failure paths set the device READY again and request domain 0.
 */
package com.tridium.andoverAC256.job;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.datatypes.BAndoverSetOptionsConfig;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStringResponse;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndoverSetOptionsJob configures the LCU Options Page
 * 
 */
public class BAndoverSetOptionsJob
  extends BJob
  implements 
    AndoverMessageConst,
    Runnable
{
  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverSetOptionsJob.class);
  
  /**
   * Set only by the two-argument constructor; the no-argument one leaves both null, and run fails
   * at once when device is null.
   */
  private BAndoverDevice device;
  private BAndoverSetOptionsConfig config;
  
  /**
   * specifies how the job will be spawned
   */
  public void doRun(Context cx)
  { 
    // The job itself, as a Runnable, is passed to the network here; doRun sends nothing to the
    // device.
    device.andoverNetwork().dispatch(this);
  }
  
  public void doCancel(Context cx)
  {
    // Only a running job is moved to canceling; other states are left as they are.
    if (this.getJobState().isRunning())
      this.setJobState(BJobState.canceling);
  }
  
  public void run()
  {
    try
    {
      if (device == null)
        throw new IllegalStateException("Must submit thru AndoverDevice.submitSetOptionsJob()");
      
      log().message("Set Options -> Start dedicated process...");
      // setDomain returns the domain the device reports, or 0 when domains are unsupported, so -1
      // or any other domain aborts before the device state changes.
      if (setDomain(0) != 0)
      {
        failed( new Throwable("ERROR: CANNOT SET DOMAIN 0, ABORTING..."));
        return;
      }
      
      device.setDriverState(QUERRY);
      
      AndoverStringResponse rsp;
    
      log().message("Set Options -> Sending command...");
      String cmd = "OPTION\n";   
      do
      {
        AndoverGenericRequest req = new AndoverGenericRequest(cmd, STRING_MESSAGE);
       
        rsp = (AndoverStringResponse) 
          device.andoverNetwork().getComm().transmit(req, device.andoverNetwork().getResponseTimeout(), 0);
        
        // With no reply, the device is set READY, a lone quote is sent without waiting for an
        // answer, and domain 0 is requested before the job fails.
        if (rsp == null)
        {
          device.setDriverState(READY);
          AndoverGenericRequest req2 = new AndoverGenericRequest("'", STRING_MESSAGE);
          device.andoverNetwork().getComm().transmitNoResponse(req2);
          
          setDomain(0);
          failed( new Throwable("no response to querry command: " + cmd));
          return;
        }
        else
        {
          String resp = rsp.message;
          
          // Prompts are matched by substring, and each match advances progress by 10, from 10 up
          // to 100 at "ACNET Speed"; unmatched prompts get a bare newline.
          if (resp.endsWith("?"))
          {
            if (resp.indexOf("Console Port Speed") != -1)
            {
              // Speed prompts are answered with the enum's ordinal, so an ordinal of 3 sends
              // "3\n"; the enum order must match the device's menu numbering.
              cmd = config.getConsolePortSpeed().getOrdinal() + "\n";
              progress(10);
            } 
            else if (resp.indexOf("Console Inactivity") != -1)
            {
              // A true setting sends "E" and a false one sends "D", each followed by a newline.
              cmd = config.getConsoleInactivityAutoLogoff() ? "E\n" : "D\n";
              progress(20);
            }
            else if (resp.indexOf("Console Message Buffering") != -1)
            {
              cmd = config.getConsoleMessageBuffering() ? "E\n" : "D\n";
              progress(30);
            }
            else if (resp.indexOf("S-Port Speed") != -1)
            {
              cmd = config.getSPortSpeed().getOrdinal() + "\n";
              progress(40);
            }
            else if (resp.indexOf("S-Port Inactivity") != -1)
            {
              cmd = config.getSPortInactivityAutoLogoff() ? "E\n" : "D\n";
              progress(50);
            }
            else if (resp.indexOf("S-Port Message Buffering") != -1)
            {
              cmd = config.getSPortMessageBuffering() ? "E\n" : "D\n";
              progress(60);
            }
            else if (resp.indexOf("Master I.D. Number") != -1)
            {
              cmd = config.getMasterIDNumber() + "\n";
              progress(70);
            }
            else if (resp.indexOf("X-Bus Speed") != -1)
            {
              cmd = config.getXBusSpeed().getOrdinal() + "\n";
              progress(80);
            }
            else if (resp.indexOf("L-Bus Speed") != -1)
            {
              cmd = config.getLBusSpeed().getOrdinal() + "\n";
              progress(90);
            }
            else if (resp.indexOf("ACNET Speed") != -1)
            {
              cmd = config.getAcnetSpeed().getOrdinal() + "\n";
              progress(100);
            }
            else
            {
              // any other prompt: send a cr to continue to next prompt
              cmd = "\n";
            }
          }
        }
      } while (rsp.message.endsWith("?"));
      
      // After the loop the last reply no longer ends in "?"; only a trailing ">" counts as a
      // return to the prompt.
      if (rsp.message.endsWith(">"))
      {
        log().message("QUERY_MODE: set options command is finished");
        
        device.setDriverState(READY);
        setDomain(0);
        success();
      }
      else
      {
        failed( new Throwable("ERROR: set options command failed - no return to R prompt") );
        device.setDriverState(READY);
        setDomain(0);
      }
       
    }
    catch(Exception e)
    {
      // device is null here when the guard at the start of run threw.
      if (device != null)
        device.setDriverState(READY);
      e.printStackTrace();
      failed(e);
    }
  }
  
  /**
   * Sends "DOM n" with a fixed 10-second timeout. It returns the domain the device reports and
   * records it on the device. It returns 0 without sending when domains are unsupported, and -1 on
   * no reply, an error reply or an exception.
   */
  private final int setDomain(int domain)
  {
    if (!device.getSupportsDomainKeyword())
      return 0;
    
    int retval = 0;
   
    try      
    {
      AndoverGenericRequest req = new AndoverGenericRequest("DOM " + domain + '\n', STRING_MESSAGE);
     
      AndoverStringResponse rsp = (AndoverStringResponse) 
        device.andoverNetwork().getComm().transmit(req, BRelTime.makeSeconds(10), 0);
    
      if (rsp == null)
      {
        log().message("    ERROR: could not set to domain " + domain);
        retval = -1;
      } 
      else if (rsp.isError())
      {
        log().message("    ERROR: could not set to domain " + domain);
        retval = -1;
      }
      else
      {
        device.setCurrentDomain(rsp.getDomain());
        retval = rsp.getDomain();
      }
    } 
    catch (Exception e) 
    {
      log().message("ERROR setting domain to " + domain + ": " + e);
      retval = -1;
    }
    
    return retval;
  }
  
  public BAndoverSetOptionsJob() { super(); } 
  public BAndoverSetOptionsJob(BAndoverDevice device, BAndoverSetOptionsConfig config)
  {
    super();
    this.device = device;
    this.config = config;
 }
}
