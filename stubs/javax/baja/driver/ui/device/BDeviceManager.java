// Stand-in for the framework's BDeviceManager (javax.baja.driver.ui.device): the manager view of
// a network's devices.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public class BDeviceManager extends BAbstractManager
{
  public BDeviceManager() {}

  protected MgrModel makeModel()
  {
    return new MgrModel(this)
    {
      protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(), new MgrColumn.Type(0) }; }
    };
  }

  protected MgrController makeController() { return new DeviceController(this); }

  protected Class<? extends BComponent> getRowClass() { return BDevice.class; }
}
