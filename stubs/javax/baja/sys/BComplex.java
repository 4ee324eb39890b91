// Stand-in for the framework's BComplex (javax.baja.sys): a value made of named slots. Frozen
// slots are the static Property/Action/Topic fields of the class and its superclasses, found on
// first use; their values are created lazily, and a complex default is copied into each instance.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.naming.SlotPath;

public abstract class BComplex extends BValue
{
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def)); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def)); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def)); }
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def); }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p)
  {
    synchronized (this)
    {
      BValue v = values.get(p);
      if (v != null || p.dynamic) return v;
      v = p.def;
      if (v instanceof BComplex) v = v.newCopy();
      values.put(p, v);
      if (v instanceof BComplex) ((BComplex)v).attach(this, p);
      else return v;
    }
    BValue v = values.get(p);
    if (this instanceof BComponent && ((BComponent)this).isRunning() && v instanceof BComponent)
      ((BComponent)v).start();
    return v;
  }

  /** Stand-in plumbing: the child of that name, or null. */
  public BValue get(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : get(p);
  }

  public void set(Property p, BValue v, Context cx)
  {
    BValue old;
    synchronized (this)
    {
      old = values.put(p, v);
    }
    if (v instanceof BComplex && v != old) ((BComplex)v).attach(this, p);
    propertyChanged(p, v, cx);
    if (old != v && v instanceof BComponent && this instanceof BComponent && ((BComponent)this).isRunning())
      ((BComponent)v).start();
  }

  void propertyChanged(Property p, BValue v, Context cx) {}

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }
  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propertyInParent; }

  public SlotPath getSlotPath()
  {
    StringBuilder s = new StringBuilder();
    for (BComplex c = this; c.parent != null; c = c.parent) s.insert(0, "/" + c.getName());
    return new SlotPath(s.length() == 0 ? "/" : s.toString());
  }

  void attach(BComplex parent, Property p) { this.parent = parent; this.propertyInParent = p; }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> kids = new ArrayList<>();
    for (Property p : getProperties())
    {
      BValue v = get(p);
      if (cls.isInstance(v)) kids.add((T)v);
    }
    return kids.toArray((T[])Array.newInstance(cls, kids.size()));
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public int getFlags(Slot s)
  {
    Integer f = flags.get(s);
    return f != null ? f : s.flags;
  }

  public void setFlags(Slot s, int f) { flags.put(s, f); }

  /** Stand-in plumbing: frozen then dynamic properties, in order. */
  public synchronized Property[] getProperties()
  {
    List<Property> props = new ArrayList<>();
    for (Slot s : slots().values()) if (s instanceof Property) props.add((Property)s);
    return props.toArray(new Property[0]);
  }

  /** Stand-in plumbing: the slot of that name, or null. */
  public synchronized Slot getSlot(String name) { return slots().get(name); }

  /** The name of a slot of this complex (frozen slot names are found on first use). */
  synchronized String slotName(Slot s)
  {
    slots();
    return s.name;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  /**
   * This stub throws IllegalArgumentException for a duplicate name, where the framework throws
   * DuplicateSlotException.
   */
  synchronized Property addDynamic(String name, BValue v, int f)
  {
    if (name == null)
    {
      String base = v.getClass().getSimpleName();
      if (base.startsWith("B")) base = base.substring(1);
      base = Character.toLowerCase(base.charAt(0)) + base.substring(1);
      name = base;
      for (int i = 1; slots().containsKey(name); i++) name = base + i;
    }
    else if (slots().containsKey(name))
      throw new IllegalArgumentException("duplicate slot name: " + name);
    Property p = new Property(f, v);
    p.name = name.intern();
    p.dynamic = true;
    slots().put(p.name, p);
    values.put(p, v);
    if (v instanceof BComplex) ((BComplex)v).attach(this, p);
    return p;
  }

  synchronized BValue removeDynamic(Property p)
  {
    // This stub throws IllegalArgumentException when asked to remove a frozen slot, where the
    // framework throws FrozenSlotException.
    if (!p.dynamic) throw new IllegalArgumentException("cannot remove frozen slot " + p);
    slots().remove(p.name);
    BValue v = values.remove(p);
    if (v instanceof BComplex) ((BComplex)v).attach(null, null);
    return v;
  }

  private Map<String, Slot> slots()
  {
    if (slots == null) slots = new LinkedHashMap<>(frozenSlots(getClass()));
    return slots;
  }

  static Map<String, Slot> frozenSlots(Class<?> cls)
  {
    Map<String, Slot> m = FROZEN.get(cls);
    if (m != null) return m;
    m = new LinkedHashMap<>();
    boolean complete = true;
    List<Class<?>> chain = new ArrayList<>();
    for (Class<?> c = cls; c != null && BComplex.class.isAssignableFrom(c); c = c.getSuperclass()) chain.add(0, c);
    for (Class<?> c : chain)
    {
      for (Field f : c.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
        try
        {
          f.setAccessible(true);
          Slot s = (Slot)f.get(null);
          if (s == null) { complete = false; continue; }
          synchronized (s) { if (s.name == null) s.name = f.getName().intern(); }
          m.put(s.name, s);
        }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
      }
    }
    if (complete) FROZEN.put(cls, m);
    return m;
  }

////////////////////////////////////////////////////////////////
// Copy
////////////////////////////////////////////////////////////////

  public BValue newCopy()
  {
    BComplex copy = (BComplex)getType().getInstance();
    synchronized (this)
    {
      for (Property p : getProperties())
      {
        BValue v = values.get(p);
        if (v == null) continue;
        v = v.newCopy();
        if (p.dynamic) copy.addDynamic(p.name, v, getFlags(p));
        else { copy.values.put(p, v); if (v instanceof BComplex) ((BComplex)v).attach(copy, p); }
      }
      copy.flags.putAll(flags);
    }
    return copy;
  }

  public String toString(Context cx) { return toString(); }

  public String toString()
  {
    StringBuilder s = new StringBuilder(getType().toString()).append(" {");
    for (Property p : getProperties())
    {
      BValue v = get(p);
      if (v instanceof BComponent) continue;
      s.append(' ').append(p.getName()).append('=').append(v);
    }
    return s.append(" }").toString();
  }

  private static final Map<Class<?>, Map<String, Slot>> FROZEN = new ConcurrentHashMap<>();

  private BComplex parent;
  private Property propertyInParent;
  private Map<String, Slot> slots;
  private final Map<Property, BValue> values = new HashMap<>();
  private final Map<Slot, Integer> flags = new ConcurrentHashMap<>();
}
