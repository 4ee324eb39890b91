// Stand-in for the framework's BWidget (javax.baja.ui): a headless widget that holds its child
// widgets and settings and draws nothing.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BWidget extends BComponent
{
  /** Stand-in plumbing: puts a child widget in a named place, replacing what was there. */
  protected void setChild(String name, BWidget w)
  {
    Property p = getProperty(name);
    if (p != null) remove(p);
    if (w != null) add(name, w);
  }

  /** Stand-in plumbing: the commands of every button in this widget tree, in order. */
  public List<Command> findCommands()
  {
    List<Command> cmds = new ArrayList<>();
    if (this instanceof BButton) cmds.add(((BButton)this).getCommand());
    for (BWidget w : getChildren(BWidget.class)) cmds.addAll(w.findCommands());
    return cmds;
  }

  /** Stand-in plumbing: the first widget of that class in this tree, or null. */
  public <T extends BWidget> T find(Class<T> cls)
  {
    if (cls.isInstance(this)) return cls.cast(this);
    for (BWidget w : getChildren(BWidget.class))
    {
      T t = w.find(cls);
      if (t != null) return t;
    }
    return null;
  }

  public void requestFocus() {}
}
