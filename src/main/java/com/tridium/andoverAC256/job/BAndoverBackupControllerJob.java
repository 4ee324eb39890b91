package com.tridium.andoverAC256.job;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.datatypes.BAndoverBackupConfig;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStringResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Automated Job that will connect to the driver network and perform a
 *  backup controller operation.  The dump is checked and written to a
 *  file under ^backups.
 */
public class BAndoverBackupControllerJob extends BJob
  implements AndoverMessageConst, Runnable
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.andoverAC256.job.BAndoverBackupControllerJob(2824599640)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverBackupControllerJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

///////////////////////////////////////////////////////////
// Job Methods
///////////////////////////////////////////////////////////

  /**
   * Run the job.
   */
  public void doRun(Context cx)
  {

    // doRun does no transfer work itself; it hands this Runnable to the network, and the dump
    // happens in run().
    device.andoverNetwork().dispatch(this);
  }

  /**
   * Only a running job moves to canceling; jobs in other states are left as they are.
   */
  public void doCancel(Context cx)
  {
    if(getJobState().isRunning())
      setJobState(BJobState.canceling);
  }

  public void run()
  {
    try
    {
      // device is set only by the two-argument constructor, so a job made with the no-arg
      // constructor fails here.
      if (device == null)
        throw new IllegalStateException("Must submit thru AndoverDevice.submitPointDiscoveryJob()");

      OutputStream out = null;
      String dump;

      log().message("Dump -> Start dedicated process...");

    // set domain
      if (setDomain(domain) != domain)
      {
        // setDomain returns 0 when the device lacks the domain keyword and -1 on error. Any
        // nonzero configured domain therefore aborts unless the controller confirms it. Domain 0
        // is restored before failing.
        setDomain(0);
        failed(new Throwable("ERROR: LCU NOT FOUND, ABORTING..."));
        return;
      }

      log().message("Dump -> Sending dump command...");

      //create the command.
      AndoverGenericRequest request = new AndoverGenericRequest("DUMP ALL\n", STRING_MESSAGE);

      //send the dump command.
      AndoverStringResponse response =
        (AndoverStringResponse)device.andoverNetwork().getComm().transmit(request, BRelTime.makeSeconds(getDumpTimeout()), 0);

      // A null response means no reply within the baud-based timeout. Domain 0 is restored before
      // failing.
      if (response == null)
      {
        setDomain(0);
        failed(new Throwable("ERROR: -> no response to dump command"));
        return;
      }
    // cut the dump out between its start and stop delimiters
      try
      {
        // Keeps the text from the first '@' through the first '&', with both delimiters included.
        // A missing '@', or an '&' before the '@', throws here.
        dump = response.message.substring(
            response.message.indexOf("@"),
            response.message.indexOf("&")+1
            );
      }
      catch (IndexOutOfBoundsException e)
      {
        setDomain(0);
        log().message("ERROR: -> dump response is missing start/stop delimiters");
        failed(new Throwable("ERROR: -> dump response is missing start/stop delimiters"));
        return;
      }

    // check validity of dump
      log().message("Dump -> Checking integrity of response");
      // Only a dump that passes the checksum is written, followed by CR LF, and only then is the
      // file made. Otherwise no file is touched and the job fails after returning to domain 0.
      if (checkDumpIntegrity(dump))
      {
        log().message("Dump -> Integrity checking OK, saving results...");
        out = BFileSystem.INSTANCE.makeFile(new FilePath("^backups/"+fileName), null).getOutputStream();
        out.write(dump.getBytes());
        out.write('\r');
        out.write('\n');
      }
      else
      {
        setDomain(0);
        failed(new Throwable("ERROR: -> dump failed the integrity check"));
        return;
      }
      out.close();

    //refresh the file list view
      device.getBackupFileList();

      // Domain 0 is restored before success, as on the early failure paths above.
      setDomain(0);
      success();

    }
    catch(Exception e)
    {
      // Any other exception, such as a malformed checksum field, fails the job after restoring
      // domain 0.
      e.printStackTrace();
      setDomain(0);
      failed(e);
    }

  }

  /**
   * Returns the domain the controller reports. Returns 0, sending nothing, when the device lacks
   * the domain keyword, and -1 on a null reply, an error reply or an exception. On success the
   * device's current domain is updated.
   */
  private final int setDomain(int domain)
  {
    if (!device.getSupportsDomainKeyword())
      return 0;
    try
    {
      AndoverGenericRequest request = new AndoverGenericRequest("DOM " + domain + '\n',
          STRING_MESSAGE);
      AndoverStringResponse response = (AndoverStringResponse)device.andoverNetwork().getComm().
          transmit(request, BRelTime.makeSeconds(10), 0);
      if (response == null)
      {
        log().message("    ERROR: could not set to domain "+domain);
        return -1;
      }
      if (response.isError())
      {
        log().message("    ERROR: could not set to domain "+domain);
        return -1;
      }
      device.setCurrentDomain(response.getDomain());
      return response.getDomain();
    }
    catch (Exception e)
    {
      log().message("ERROR setting domain to "+domain+": "+e);
      return -1;
    }
  }

  /**
   * Dump timeout in seconds, keyed by the baud-rate ordinal. It roughly halves as the rate
   * doubles: 1200 gives 2600 and 2400 gives 1300. Any unmatched value falls back to 360, the same
   * as 9600.
   */
  private final int getDumpTimeout()
  {
    switch (device.andoverNetwork().getSerialPortConfig().getBaudRate().getOrdinal())
    {
      case 300:
        return 11000;
      case 600:
        return 5200;
      case 1200:
        return 2600;
      case 2400:
        return 1300;
      case 4800:
        return 650;
      case 9600:
        return 360;
      case 19200:
        return 180;
      case 110:
        return 30000;
      default:
        return 360;
    }
  }

  private final boolean checkDumpIntegrity(String data)
  {
    StringTokenizer tokenizer = new StringTokenizer(data);
    StringReader reader = null;
    String expectedChecksum = null;
    String hexData = null;
    String token = null;
    int dollar_sign_index = 0;
    int checksum = 0;
    char[] buf = new char[2];

    while (tokenizer.hasMoreTokens())
    {
      checksum = 0;
      token = tokenizer.nextToken();
      if ((dollar_sign_index = token.indexOf("$")) == -1)
        continue;
      // each token carries its own checksum after the $
      hexData = token.substring(1, dollar_sign_index);
      // Fewer than two characters after '$' throws StringIndexOutOfBoundsException, and non-hex
      // text throws NumberFormatException. Neither is caught here, so run() fails the job.
      expectedChecksum = token.substring(dollar_sign_index + 1, dollar_sign_index+3);
      reader = new StringReader(hexData);
      try
      {
      // sum each 2 hexadecimal characters (each 1 byte to checksum)
        while(reader.read(buf, 0, 2) != -1)
        {
          checksum = checksum + Integer.parseInt(new String(buf), 16);
          // Masking after each add keeps the sum in one byte, e.g. 0xF0 + 0x20 = 0x110 becomes
          // 0x10.
          checksum &= 0xff;
        }
      }
      catch (IOException e)
      {
        return false;
      }
      if (Integer.parseInt(expectedChecksum, 16) != checksum)
        return false;
    }
    return true;
  }

  private BAndoverDevice device;
  private String fileName;
  private int domain;

  public BAndoverBackupControllerJob()
  { }


  public BAndoverBackupControllerJob(BAndoverDevice device, BAndoverBackupConfig backup)
  {
    this.device = device;
    this.fileName = backup.getFileName();
    this.domain = backup.getDomain();
  }

}
