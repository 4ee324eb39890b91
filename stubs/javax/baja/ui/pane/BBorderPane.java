// Stand-in for the framework's BBorderPane (javax.baja.ui.pane): one child with margins.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  /**
   * Margins, border, insets and fill are ignored, unlike the framework's pane.
   */
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { setChild("content", content); }
  public BBorderPane(BWidget content, BBorder border, BInsets insets) { setChild("content", content); }
  public BBorderPane(BWidget content, BInsets insets) { setChild("content", content); }

  public void setFill(String brush) {}
}
