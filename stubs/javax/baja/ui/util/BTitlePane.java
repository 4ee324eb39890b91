// Stand-in for the framework's BTitlePane (javax.baja.ui.util): a child under a title.
package javax.baja.ui.util;

import javax.baja.ui.BWidget;

public class BTitlePane extends BWidget
{
  public static BTitlePane makePane(String title, BWidget content)
  {
    BTitlePane p = new BTitlePane();
    p.title = title;
    p.setChild("content", content);
    return p;
  }

  public String getTitle() { return title; }

  private String title;
}
