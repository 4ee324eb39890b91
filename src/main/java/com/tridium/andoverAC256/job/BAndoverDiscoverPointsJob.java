/*
 * Discovers the points of an Andover panel by sending text print commands over the device
 * network's comm and adding each decoded point to this job as a BAndoverDiscoveryPoint child.
 * run() first puts the panel in domain 0 and reads STATUS to learn how many IOUs and LCUs exist.
 * It then reads each table that config selects: the system tables, the flags and each IOU, and
 * after that each LCU after switching to its domain. The domain field is shared state: setDomain's
 * results are stored there, and the table readers use it to build each point's origin label.
 * Progress is reported after each table as a share of config.progressWeight().
 */
package com.tridium.andoverAC256.job;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.datatypes.BAndoverPointDiscoveryConfig;
import com.tridium.andoverAC256.messages.AndoverGenericRequest;
import com.tridium.andoverAC256.messages.AndoverGetFlagPointsResponse;
import com.tridium.andoverAC256.messages.AndoverGetIOPointsResponse;
import com.tridium.andoverAC256.messages.AndoverGetSystemTablePointsResponse;
import com.tridium.andoverAC256.messages.AndoverMessageConst;
import com.tridium.andoverAC256.messages.AndoverStatusResponse;
import com.tridium.andoverAC256.messages.AndoverStringResponse;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Automated Job that will connect to the driver network and perform a
 *  point discovery operation.  Each discovered point is added to the job
 *  as a BAndoverDiscoveryPoint.
 */
public class BAndoverDiscoverPointsJob extends BJob
  implements AndoverMessageConst, Runnable
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.andoverAC256.job.BAndoverDiscoverPointsJob(1828217141)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverDiscoverPointsJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

///////////////////////////////////////////////////////////
// Job Methods
///////////////////////////////////////////////////////////

  /**
   * Run the job.
   */
  public void doRun(Context cx)
  {

    device.andoverNetwork().dispatch(this);
  }

  public void doCancel(Context cx)
  {
    // Only a running job moves to canceling. run() checks isAlive() before each table, so the
    // request in progress finishes first, and then ends the job as canceled.
    if(getJobState().isRunning())
      setJobState(BJobState.canceling);
  }

  public void run()
  {
    try
    {
      // Only the two-argument constructor sets device and config, so a job built with the
      // no-argument constructor ends here and the catch below marks it failed.
      if (device == null)
        throw new IllegalStateException("Must submit thru AndoverDevice.submitPointDiscoveryJob()");

      // With nothing selected, the job succeeds at once with full progress and sends no request at
      // all, not even a domain change.
      if (!config.learnAnything())
      {
        log().message("not configured to learn anything");
        progress(100);
        success();
        return;
      }

    int progressWeight;
    int current_progress = 0;

    // The post-increment reports the count of tables done before this one, so a weight of 4 gives
    // 0, 25, 50 and 75, then 100 at the end. A weight of 0 throws ArithmeticException at the first
    // table, which the catch turns into a failed job.
    progressWeight = config.progressWeight();

    // When the panel lacks the domain keyword, domain stays 0 and no DOM command is sent.
    domain = 0;
    // set domain

    if (device.getSupportsDomainKeyword())
      domain = setDomain(0);

    // A nonzero result, including -1 when the controller would not switch to domain 0, fails the
    // job here with no points learned.
    if (domain != 0)
    {
      failed(new Throwable("ERROR: could not set to domain 0"));
      return;
    }

    // number of IOUs and LCUs; a failed STATUS has already failed the job
    learnSize();
    if (!isAlive())
      return;

    if (config.getSvPoints())
    {
      if (!isAlive())
        return;
      log().message("Learning SV Points, domain 0");
      getSystemTablePoints("SV");
      progress(current_progress++ * 100 / progressWeight);
    }
    if (config.getSaPoints())
    {
      if (!isAlive())
        return;
      log().message("Learning SA Points, domain 0");
      getSystemTablePoints("SA");
      progress(current_progress++ * 100 / progressWeight);
    }
    if (config.getSxPoints())
    {
      if (!isAlive())
        return;
      log().message("Learning SX Points, domain 0");
      getSystemTablePoints("SX");
      progress(current_progress++ * 100 / progressWeight);
    }
    if (config.learnFlags())
    {
      if (!isAlive())
        return;
      log().message("Learning SF Points, domain 0");
      getFlagPoints(config.getUserFlagPoints(), config.getSystemFlagPoints());
      progress(current_progress++ * 100 / progressWeight);
    }
    if (config.getIou().learnAnything())
    {
      int iou_start_address = config.getIou().getStartAddress();
      int iou_stop_address = config.getIou().getStopAddress();
      // The range includes the stop address, which learnSize has just set to the IOU count. A
      // start of 1 with 3 IOUs reads units 1, 2 and 3. A start above the stop reads nothing.
      // getIouPoints is tested for each unit, so when it is false the loop sends no requests.
      for (int ioUnits = iou_start_address; ioUnits < (iou_stop_address+1); ioUnits++)
      {
        if (config.getIou().getIouPoints())
        {
          if (!isAlive())
            return;
          log().message("Learning IOU "+ioUnits+" Points, domain 0");
          getIoTablePoints(Integer.toString(ioUnits));
          progress(current_progress++ * 100 / progressWeight);
        }
      }
    }
    if (config.getLcu().learnAnything())
    {
      int lcu_stop_address = 0;
      int lcu_start_address = 0;
      lcu_start_address = config.getLcu().getStartAddress();
      lcu_stop_address = config.getLcu().getStopAddress();
      // Each LCU number is used directly as a domain number. setDomain returns 0 when the keyword
      // is unsupported, so in that case every LCU numbered above 0 is skipped.
      for (int domain_no = lcu_start_address; domain_no < (lcu_stop_address+1); domain_no++)
      {
        domain = setDomain(domain_no);
        if (domain != domain_no)
        {
          log().message("Could not set to domain "+domain_no+", no points learned");
          // A skipped LCU still advances progress, but by one step only, however many of its
          // tables were selected.
          progress(current_progress++ * 100 / progressWeight);
          continue;
        }
        if (config.getLcu().getSvPoints())
        {
          if (!isAlive())
            return;
          log().message("Learning SV Points, domain "+domain_no);
          getSystemTablePoints("SV");
          progress(current_progress++ * 100 / progressWeight);
        }
        if (config.getLcu().getFlagPoints())
        {
          if (!isAlive())
            return;
          log().message("Learning SF Points, domain "+domain_no);
          getFlagPoints(true, false);
          progress(current_progress++ * 100 / progressWeight);
        }
        if (config.getLcu().getIoPoints())
        {
          if (!isAlive())
            return;
          log().message("Learning IO Points, domain "+domain_no);
          // Inside an LCU domain the IO table is always requested as unit 1. Because domain is now
          // nonzero, getIoTablePoints labels these points "LCU IO".
          getIoTablePoints("1");
          progress(current_progress++ * 100 / progressWeight);
        }
      }
      // The result is stored so that the finally block knows the current domain, but a failure
      // here does not change the job's outcome.
      domain = setDomain(0);
    }

    progress(100);
    success();

    }
    catch(Throwable e)
    {
      // Throwable also catches a ClassCastException if the comm returns an unexpected response
      // type for a request.
      failed(e);
    }
    finally
    {
      // A cancel ends the job here, back in domain 0 when it stopped inside an LCU domain.
      if (getJobState() == BJobState.canceling)
      {
        if (domain != 0)
          setDomain(0);
        canceled();
      }
    }

  }

  /**
   * Sends "P SV", "P SA" or "P SX" with a 10 second timeout. A missing or error response adds
   * nothing and is not logged, and run goes on to the next table. Points are labelled with the
   * table and the current domain, for example "SV DOM 0".
   */
  private final void getSystemTablePoints(String which_type)
  {
    log().message("Learning "+which_type+", domain "+domain+"...");
    //create the command.
    AndoverGenericRequest request = new AndoverGenericRequest("P "+which_type+"\n",
        LEARN_TABLE_POINTS);
    AndoverGetSystemTablePointsResponse response =
      (AndoverGetSystemTablePointsResponse)device.andoverNetwork().getComm().transmit(request,
          BRelTime.makeSeconds(10), 0);
    if (response == null)
      return;
    if (response.isError())
      return;
    response.decodeMessage();
    log().message("found "+response.getNumberPointsReturned()+" points in "+which_type);
    for (int current_point = 0; current_point < response.getNumberPointsReturned();
        current_point++)
    {
        add(null, new BAndoverDiscoveryPoint(response.getName(current_point),
                                             response.getValue(current_point),
                                             which_type+" DOM "+
                                             Integer.toString(domain)));
    }
    return;
  }

  /**
   * The origin depends on the domain field: in domain 0, unit 3 gives "IOU 3 DOM 0", while in
   * domain 2 it gives "LCU IO DOM 2". Unlike the other tables, these points also carry the notes
   * the response decoded.
   */
  private final void getIoTablePoints(String unit_number)
  {
    String origin = "";
    if (domain == 0)
      origin = "IOU "+unit_number;
    else
      origin = "LCU IO";

    log().message("Learning "+origin+", domain "+domain+"...");
    //create the command.
    AndoverGenericRequest request = new AndoverGenericRequest("P "+unit_number+"\n",
        LEARN_IO_POINTS);
    AndoverGetIOPointsResponse response =
      (AndoverGetIOPointsResponse)device.andoverNetwork().getComm().transmit(request,
          BRelTime.makeSeconds(10), 0);
    if (response == null)
      return;
    if (response.isError())
      return;
    response.decodeMessage();
    log().message("found "+response.getNumberPointsReturned()+" points in "+unit_number);
    for (int current_point = 0; current_point < response.getNumberPointsReturned();
        current_point++)
    {
        add(null, new BAndoverDiscoveryPoint(response.getName(current_point),
                                             response.getValue(current_point),
                                             origin+" DOM "+
                                             Integer.toString(domain),
                                             response.getPointNotes(current_point)));
    }
    return;
  }

  private final void getFlagPoints(boolean user_flags, boolean system_flags)
  {
    // When both kinds are wanted, one "P SF" request is still enough, because decodeMessage
    // filters by the two booleans. When neither is wanted, the method returns without sending
    // anything.
    if ((user_flags & system_flags))
    {
      log().message("Learning System AND User Defined Flags, domain "+domain+"...");
    }
    else
    {
      if (user_flags)
        log().message("Learning User Defined Flags, domain "+domain+"...");
      else
      {
        if (system_flags)
          log().message("Learning System Flags, domain "+domain+"...");
        else
          return;
      }
    }
    //create the command.
    AndoverGenericRequest request = new AndoverGenericRequest("P SF\n",
        LEARN_FLAG_POINTS);
    AndoverGetFlagPointsResponse response =
      (AndoverGetFlagPointsResponse)device.andoverNetwork().getComm().transmit(request,
          BRelTime.makeSeconds(10), 0);
    if (response == null)
      return;
    if (response.isError())
      return;
    response.decodeMessage(user_flags, system_flags);
    log().message("found "+response.getNumberPointsReturned()+" points in SF table");
    for (int current_point = 0; current_point < response.getNumberPointsReturned();
        current_point++)
    {
        add(null, new BAndoverDiscoveryPoint(response.getName(current_point),
                                             response.getValue(current_point),
                                             "SF DOM "+
                                             Integer.toString(domain)));
    }
    return;
  }

  /**
   * The parameter hides the domain field, which this method never writes; callers must assign the
   * result themselves. The result is 0 when the keyword is unsupported, -1 on no response, an
   * error response or an exception, and otherwise the domain the panel reports, which is also
   * recorded on the device.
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
   * Overwrites the stop addresses in the shared config with the counts from the panel, so only the
   * configured start addresses survive. This change stays on the config object after the job ends.
   */
  private final void learnSize()
  {
    log().message("Learning about number of IOUs and LCUs configured in Andover panel");
    AndoverGenericRequest request = null;

    request = new AndoverGenericRequest("P STATUS\n", READ_STATUS);

    AndoverStatusResponse response =
      (AndoverStatusResponse)device.andoverNetwork().getComm().transmit(request,
          BRelTime.makeSeconds(10), 0);
    if (response == null || response.exceptionCode != OK)
    {
      log().failed("Job Failed, could not get STATUS message from Andover panel");
      // Moves the job to canceling and then completes it as failed, so run's isAlive check just
      // after learnSize returns before any table is read.
      doCancel(null);
      complete(BJobState.failed);
      return;
    }

    numberIOUs = response.getNumberIOUs();
    numberLCUs = response.getNumberLCUs();

    config.getIou().setStopAddress(numberIOUs);
    config.getLcu().setStopAddress(numberLCUs);

    // For a count of 0, the lowest flag bit is set on that config slot, and the other flag bits
    // are kept.
    if (numberIOUs == 0)
    {
      int flgs = config.getFlags(BAndoverPointDiscoveryConfig.iou);
      flgs |= 1;
      config.setFlags(BAndoverPointDiscoveryConfig.iou,flgs);
    }
    if (numberLCUs == 0)
    {
      int flgs = config.getFlags(BAndoverPointDiscoveryConfig.lcu);
      flgs |= 1;
      config.setFlags(BAndoverPointDiscoveryConfig.lcu,flgs);
    }

    return;
  }

  private BAndoverDevice device;
  private BAndoverPointDiscoveryConfig config;
  /**
   * The domain the panel was last set to by this job. The table readers and the finally block read
   * it, and only run assigns it.
   */
  private int domain;
  /**
   * Set only by learnSize; run reads them only through the stop addresses written into config.
   */
  private int numberIOUs;
  private int numberLCUs;

  public BAndoverDiscoverPointsJob()
  {
    domain = 0;
  }

  public BAndoverDiscoverPointsJob(BAndoverDevice device, BAndoverPointDiscoveryConfig config)
  {
    domain = 0;
    this.device = device;
    this.config = config;
  }

}
