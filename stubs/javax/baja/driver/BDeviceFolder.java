// Stand-in for the framework's BDeviceFolder (javax.baja.driver): a folder of devices.
package javax.baja.driver;

import javax.baja.util.BFolder;

public class BDeviceFolder extends BFolder
{
}
