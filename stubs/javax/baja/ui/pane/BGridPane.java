// Stand-in for the framework's BGridPane (javax.baja.ui.pane): children in a grid.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BGridPane extends BWidget
{
  public BGridPane() {}

  public void setColumnCount(int n) {}
}
