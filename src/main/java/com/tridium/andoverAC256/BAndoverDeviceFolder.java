package com.tridium.andoverAC256;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndoverDeviceFolder is the folder that contains devices.
 */
public class BAndoverDeviceFolder extends BDeviceFolder
{
/*-
class BAndoverDeviceFolder
{
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * BAndoverNetwork.getDeviceFolderType returns this type, tying device folders under an Andover
   * network to this class.
   */
  public static final Type TYPE = Sys.loadType(BAndoverDeviceFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
