// Stand-in for the framework's BComponentEvent (javax.baja.sys): what a component tells the
// listeners registered for its events.
package javax.baja.sys;

public final class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int TOPIC_FIRED = 5;

  BComponentEvent(int id, BComponent source, String slotName, BValue value)
  {
    this.id = id; this.source = source; this.slotName = slotName; this.value = value;
  }

  public BComponent getSourceComponent() { return source; }
  public int getId() { return id; }
  public String getSlotName() { return slotName; }
  public BValue getValue() { return value; }

  private final int id;
  private final BComponent source;
  private final String slotName;
  private final BValue value;
}
