// Stand-in for the framework's BJobBar (com.tridium.workbench.job): shows a job's progress.
package com.tridium.workbench.job;

import javax.baja.job.BJob;
import javax.baja.ui.BWidget;

public class BJobBar extends BWidget
{
  public BJobBar() {}

  public void load(BJob job) { this.job = job; }

  /** Stand-in plumbing: the job shown. */
  public BJob getJob() { return job; }

  private BJob job;
}
