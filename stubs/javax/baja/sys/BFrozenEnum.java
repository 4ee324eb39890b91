// Stand-in for the framework's BFrozenEnum (javax.baja.sys): the range is the class's public
// static final instances; a tag is the field name, an ordinal the constructor's number.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag()
  {
    if (tag == null) getRange();
    return tag;
  }

  public BEnumRange getRange()
  {
    return RANGES.computeIfAbsent(getClass(), c ->
    {
      List<BEnum> members = new ArrayList<>();
      for (Field f : c.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != c) continue;
        try
        {
          f.setAccessible(true);
          BFrozenEnum e = (BFrozenEnum)f.get(null);
          e.tag = f.getName();
          members.add(e);
        }
        catch (IllegalAccessException x) { throw new IllegalStateException(x); }
      }
      return new BEnumRange(members, true);
    });
  }

  private static final Map<Class<?>, BEnumRange> RANGES = new ConcurrentHashMap<>();

  private final int ordinal;
  private String tag;
}
