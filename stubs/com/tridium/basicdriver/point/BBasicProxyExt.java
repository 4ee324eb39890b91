// Stand-in for the framework's BBasicProxyExt (com.tridium.basicdriver.point).
package com.tridium.basicdriver.point;

import javax.baja.driver.point.BProxyExt;

public abstract class BBasicProxyExt extends BProxyExt
{
  public BBasicProxyExt() {}
}
