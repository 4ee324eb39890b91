// Stand-in for the framework's DeviceController (javax.baja.driver.ui.device): New adds a device
// of the network's device type; New Folder adds a device folder; match and quick match pair
// discovered devices with existing ones (no device discovery here, so they do nothing).
package javax.baja.driver.ui.device;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrController;

public class DeviceController extends MgrController
{
  public DeviceController(BDeviceManager manager)
  {
    super(manager);
    newCommand = new MgrCommand(manager, "new", () ->
    {
      BDeviceNetwork net = (BDeviceNetwork)manager.getCurrentValue();
      net.add(null, (BComponent)net.getDeviceType().getInstance());
      return null;
    });
    newFolder = new MgrCommand(manager, "newFolder", () ->
    {
      BDeviceNetwork net = (BDeviceNetwork)manager.getCurrentValue();
      net.add(null, (BComponent)net.getDeviceFolderType().getInstance());
      return null;
    });
    match = new MgrCommand(manager, "match", () -> null);
    quickMatch = new MgrCommand(manager, "quickMatch", () -> null);
  }

  protected IMgrCommand[] makeCommands() { return new IMgrCommand[] { newCommand, newFolder, match, quickMatch }; }

  public final MgrCommand newCommand;
  public final MgrCommand newFolder;
  public final MgrCommand match;
  public final MgrCommand quickMatch;
}
