// Stand-in for the framework's BTitlePane (javax.baja.ui.util): a child under a title.
package javax.baja.ui.util;

import javax.baja.ui.BWidget;

public class BTitlePane extends BWidget
{
  public static BTitlePane makePane(String title, BWidget content)
  {
    BTitlePane p = new BTitlePane();
    p.setChild("content", content);
    return p;
  }
}
