// Stand-in for the framework's BWbComponentView (javax.baja.workbench.view): a view on one
// component. The host opens it with loadValue; events of the components it registers for reach
// handleComponentEvent.
package javax.baja.workbench.view;

import java.util.function.Consumer;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

public class BWbComponentView extends BWidget
{
  public BWbComponentView() {}

  public void registerForComponentEvents(BComponent c) { c.addListener(listener); }

  public void setContent(BWidget w) { setChild("content", w); }
  public void setTransferWidget(BWidget w) {}
  public void attach(BWidget w) {}

  /** Stand-in plumbing: the host opening this view on a value; the view gets its events. */
  public void loadValue(BObject value)
  {
    currentValue = value;
    if (value instanceof BComponent) registerForComponentEvents((BComponent)value);
    doLoadValue(value, null);
  }

  public BObject getCurrentValue() { return currentValue; }

  public void doLoadValue(BObject value, Context cx) {}
  public void handleComponentEvent(BComponentEvent event) {}
  public void deactivated() {}

  private final Consumer<BComponentEvent> listener = this::handleComponentEvent;
  private BObject currentValue;
}
