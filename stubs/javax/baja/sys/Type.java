// Stand-in for the framework's Type (javax.baja.sys): one per class, made by Sys.loadType.
package javax.baja.sys;

public final class Type
{
  Type(Class<?> cls) { this.cls = cls; }

  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }

  /** Stand-in plumbing: a fresh instance of the type. */
  public BObject getInstance()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e) { throw new IllegalStateException("cannot make " + cls.getName(), e); }
  }

  public String toString()
  {
    String n = cls.getSimpleName();
    return n.startsWith("B") ? n.substring(1) : n;
  }

  private final Class<?> cls;
}
