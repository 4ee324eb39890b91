/*
 * Runs a script object's text line by line against its device as a job: doRun hands the job to the
 * network's dispatch, and run sends each newline-separated token, trimmed, as a command and waits
 * up to the script's response timeout for a reply. Replies are appended to one buffer, which is
 * stored as the script's results when the job succeeds, fails, is canceled or throws, and each of
 * those outcomes also asks the device to return to domain 0. A missing reply fails the job.
 * Success also needs the final domain request to report domain 0.
 */
package com.tridium.andoverAC256.job;

import com.tridium.andoverAC256.BAndoverScript;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStringResponse;

import java.util.StringTokenizer;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Application purpose: This Class is used to run a AndoverScript obj in a job. <p>
 */

public class BAndoverRunScriptJob extends BJob implements AndoverMessageConst, Runnable
{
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
    // Hands this Runnable to the device's network dispatch; the work happens in run().
    scriptObject.getDevice().andoverNetwork().dispatch(this);
  }
  public void doCancel(Context context)
  {
    // Only a running job moves to canceling; run() stops before its next line.
    if(getJobState().isRunning())
      setJobState(BJobState.canceling);
  }

////////////////////////////////////////////////////////////////
// job execution
////////////////////////////////////////////////////////////////
  public void run()
  {
    StringBuffer buff = new StringBuffer();
    try
    {
      if(scriptObject.getDevice() == null)
        throw new IllegalStateException("Must submit thru AndoverDevice.submitRunScriptJob()");

      log().message("Running AndoverScriptObject::"+scriptObject.getName());
      //parse script
      StringTokenizer tok = new StringTokenizer(scriptObject.getScript(),"\n");
      int count = tok.countTokens();
      int currentLine = 0;
      String currentCommand = "";
      AndoverGenericRequest request = null;
      AndoverStringResponse response = null;

      //send each string to the target, verify response
      while (tok.hasMoreTokens())
      {
        // A cancel stops before the next line: the replies so far are kept and the job ends
        // canceled after returning to domain 0.
        if (getJobState() == BJobState.canceling)
        {
          scriptObject.setScriptResults(buff.toString());
          setDomain(0);
          canceled();
          return;
        }
        currentLine++;
        currentCommand = tok.nextToken().trim();
        log().message("executing line "+currentLine+':'+currentCommand);
        request = new AndoverGenericRequest(currentCommand+'\n', STRING_MESSAGE);
        // A null reply means nothing arrived within the script's response timeout.
        response = (AndoverStringResponse)scriptObject.getDevice().andoverNetwork().getComm().transmit(request, scriptObject.getResponseTimeout(), 0);
        if(response == null)
        {
          // Before failing, a single apostrophe is sent without waiting for a reply.
          request = new AndoverGenericRequest("\'", STRING_MESSAGE);
          scriptObject.getDevice().andoverNetwork().getComm().transmitNoResponse(request);
          scriptObject.setScriptResults(buff.toString());
          setDomain(0);
          failed(new Throwable("no response to script line "+currentLine+"::"+currentCommand));
          return;
        }
        // Replies are concatenated with no separator between them.
        buff.append(response.getMessage());
        // Example: with 4 tokens, progress goes 25, 50, 75, 100.
        progress(currentLine*100/count);
      }
      scriptObject.setScriptResults(buff.toString());
      // Success needs the reply to report domain 0; -1 or any other domain fails the job after the
      // results are stored.
      if(setDomain(0)==0)
        success();
      else
        failed(new Throwable("unable to set domain 0"));
      return;
    }
    catch(Exception e)
    {
      // The exception path asks for domain 0 before storing the partial results.
      setDomain(0);
      scriptObject.setScriptResults(buff.toString());
      log().message(e.toString());
      failed(e);
    }
  }

  //setDomain
  private final int setDomain(int domain)
  {
    // Unlike the restore job's version, this always sends DOM without a keyword check and does not
    // record the domain on the device.
    AndoverGenericRequest request = null;
    AndoverStringResponse response = null;
    try
    {
      request = new AndoverGenericRequest("DOM "+domain+'\n', STRING_MESSAGE);
      response = (AndoverStringResponse)scriptObject.getDevice().andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(10), 0);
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
      // Returns the domain from the reply, or -1 on no reply, an error reply or an exception.
      return response.getDomain();
    }
    catch(Exception e)
    {
      log().message("ERROR setting domain to "+domain+": "+e);
      return -1;
    }
  } //set domain

//////////////////////////////////////////////////////////////////////
//Static Initializer
//////////////////////////////////////////////////////////////////////
  static
  {
    // Loads the array class by name and takes its component type, giving this class to
    // Sys.loadType.
    Class c = classFor("[Lcom.tridium.andoverAC256.job.BAndoverRunScriptJob;", false);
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

  private BAndoverScript scriptObject;

  //////////////////////////////////////////////////////////////////////
  //Constructors
  //////////////////////////////////////////////////////////////////////

  public BAndoverRunScriptJob()
  {
  }

  public BAndoverRunScriptJob(BAndoverScript script)
  {
    // The script supplies the device, text, timeout and results holder; the no-argument
    // constructor leaves it null.
    scriptObject = script;
  }

}
