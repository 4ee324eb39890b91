// Stand-in for the framework's BEdgePane (javax.baja.ui.pane): top, center and bottom children.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public BEdgePane() {}

  public void setTop(BWidget w) { setChild("top", w); }
  public void setCenter(BWidget w) { setChild("center", w); }
  public void setBottom(BWidget w) { setChild("bottom", w); }
}
