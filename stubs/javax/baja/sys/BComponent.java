// Stand-in for the framework's BComponent (javax.baja.sys): a complex with actions, topics,
// dynamic children, a running state and event listeners.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.baja.space.BComponentSpace;

public class BComponent extends BComplex
{
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags); }
  protected static Action newAction(int flags, BValue arg, BFacets facets) { return new Action(flags); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(flags); }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  /** Calls the doXxx method named after the action, in whichever of its four shapes it has. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String name = slotName(action);
    String m = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
    {
      for (Method method : c.getDeclaredMethods())
      {
        if (!method.getName().equals(m)) continue;
        Class<?>[] pt = method.getParameterTypes();
        Object[] args;
        if (pt.length == 0) args = new Object[0];
        else if (pt.length == 1 && pt[0] == Context.class) args = new Object[] { cx };
        else if (pt.length == 1) args = new Object[] { arg };
        else if (pt.length == 2 && pt[1] == Context.class) args = new Object[] { arg, cx };
        else continue;
        try
        {
          method.setAccessible(true);
          Object r = method.invoke(this, args);
          return r instanceof BValue ? (BValue)r : null;
        }
        catch (InvocationTargetException e)
        {
          Throwable t = e.getCause();
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof Error) throw (Error)t;
          throw new RuntimeException(t);
        }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
      }
    }
    throw new IllegalStateException("no " + m + " on " + getType());
  }

  /**
   * This stub only passes the event to listeners registered through addListener. In the framework,
   * a fired topic also propagates along the component's links.
   */
  public void fire(Topic topic, BValue event, Context cx)
  {
    deliver(new BComponentEvent(BComponentEvent.TOPIC_FIRED, this, slotName(topic), event));
  }

  /** Stand-in plumbing: registers a listener for this component's events (the workbench's part). */
  public void addListener(Consumer<BComponentEvent> l) { if (!listeners.contains(l)) listeners.add(l); }
  public void removeListener(Consumer<BComponentEvent> l) { listeners.remove(l); }

  void deliver(BComponentEvent e) { for (Consumer<BComponentEvent> l : listeners) l.accept(e); }

  void propertyChanged(Property p, BValue v, Context cx)
  {
    if (running) changed(p, cx);
    deliver(new BComponentEvent(BComponentEvent.PROPERTY_CHANGED, this, p.getName(), v));
  }

////////////////////////////////////////////////////////////////
// Children
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0); }

  public Property add(String name, BValue value, int flags)
  {
    if (value instanceof BComponent && !isChildLegal((BComponent)value))
      throw new IllegalArgumentException(value.getType() + " is not a legal child of " + getType());
    if (value instanceof BComponent && !((BComponent)value).isParentLegal(this))
      throw new IllegalArgumentException(getType() + " is not a legal parent of " + value.getType());
    Property p = addDynamic(name, value, flags);
    if (running && value instanceof BComponent) ((BComponent)value).start();
    deliver(new BComponentEvent(BComponentEvent.PROPERTY_ADDED, this, p.getName(), value));
    return p;
  }

  public void remove(Property p)
  {
    BValue v = removeDynamic(p);
    if (v instanceof BComponent) ((BComponent)v).stop();
    deliver(new BComponentEvent(BComponentEvent.PROPERTY_REMOVED, this, p.getName(), v));
  }

  public void removeAll()
  {
    for (Property p : getProperties()) if (p.dynamic) remove(p);
  }

  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  public void started() throws Exception {}
  public void stopped() throws Exception {}
  public void changed(Property property, Context cx) {}

  /** Stand-in plumbing: starts this component, then its child components (the host's start). */
  public final void start()
  {
    if (running) return;
    running = true;
    try { started(); }
    catch (Exception e) { e.printStackTrace(); }
    for (BComponent kid : getChildren(BComponent.class)) kid.start();
  }

  /** Stand-in plumbing: stops the child components, then this one. */
  public final void stop()
  {
    if (!running) return;
    for (BComponent kid : getChildren(BComponent.class)) kid.stop();
    running = false;
    try { stopped(); }
    catch (Exception e) { e.printStackTrace(); }
  }

  /** Subscribes this component (briefly, in the real framework); the stand-in keeps it subscribed. */
  public void lease()
  {
    if (!subscribed) { subscribed = true; subscribed(); }
  }

  /** Stand-in plumbing: true once leased. */
  public boolean isSubscribed() { return subscribed; }

  /** Stand-in plumbing: called on the first lease. */
  protected void subscribed() {}

  public BComponentSpace getComponentSpace() { return BComponentSpace.LOCAL; }

  public BIcon getIcon() { return BIcon.std("object.png"); }

  private volatile boolean running;
  private volatile boolean subscribed;
  private final List<Consumer<BComponentEvent>> listeners = new CopyOnWriteArrayList<>();
}
