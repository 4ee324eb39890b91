// Stand-in for the framework's BWbFieldEditor (javax.baja.workbench.fieldeditor): headless, so a
// dialog answers as a user pressing OK on the value shown, after the edits a user (a test) may
// make to it.
package javax.baja.workbench.fieldeditor;

import java.util.function.Consumer;

import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;

public final class BWbFieldEditor
{
  public static BValue dialog(BWidget owner, String title, BValue value)
  {
    user.accept(value);
    System.out.println("[dialog] " + title + ": " + value + " -> OK");
    return value;
  }

  /** Stand-in plumbing: what the user does to the values shown (by default nothing). */
  public static void setUser(Consumer<BValue> edits) { user = edits; }

  private static volatile Consumer<BValue> user = v -> {};
}
