// Stand-in for the framework's TextController (javax.baja.ui.text): handles an editor's input.
package javax.baja.ui.text;

import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;

public class TextController
{
  public TextController() {}

  public void focusGained(BFocusEvent event) {}
  public void keyTyped(BKeyEvent event) {}
}
