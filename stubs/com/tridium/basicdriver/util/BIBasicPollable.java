// Stand-in for the framework's BIBasicPollable (com.tridium.basicdriver.util).
package com.tridium.basicdriver.util;

public interface BIBasicPollable
{
  void poll();
}
