// Stand-in for the framework's BAbstractManager (javax.baja.workbench.mgr): a view that shows a
// component's children in a table with commands, made from the model, controller and learn that
// the subclass makes when the view is loaded.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.view.BWbComponentView;

public abstract class BAbstractManager extends BWbComponentView
{
  protected abstract MgrModel makeModel();
  protected abstract MgrController makeController();
  protected MgrLearn makeLearn() { return null; }

  /** Stand-in plumbing: the class of the components the table lists. */
  protected abstract Class<? extends BComponent> getRowClass();

  public void doLoadValue(BObject value, Context cx)
  {
    model = makeModel();
    controller = makeController();
    learn = makeLearn();
    BGridPane buttons = new BGridPane();
    for (MgrController.IMgrCommand c : controller.getCommands())
      if (c instanceof Command) buttons.add(null, new BButton((Command)c));
    setContent(buttons);
  }

  public MgrModel getModel() { return model; }
  public MgrController getController() { return controller; }
  public MgrLearn getLearn() { return learn; }

  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
}
