// Stand-in for the framework's BWbFieldEditor (javax.baja.workbench.fieldeditor): headless, so a
// dialog answers as a user pressing OK on the value shown.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;

public final class BWbFieldEditor
{
  public static BValue dialog(BWidget owner, String title, BValue value)
  {
    System.out.println("[dialog] " + title + ": " + value + " -> OK");
    return value;
  }
}
