// Stand-in for the framework's BEnumRange (javax.baja.sys): the ordinals and tags of an enum. A
// frozen range holds only its members; a dynamic one yields an enum for any ordinal.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BEnumRange extends BSimple
{
  static final BEnumRange DEFAULT = new BEnumRange(Collections.emptyList(), false);

  BEnumRange(List<BEnum> members, boolean frozen) { this.members = members; this.frozen = frozen; }

  public BEnum get(int ordinal) { return get(ordinal, true); }

  public BEnum get(int ordinal, boolean unused)
  {
    for (BEnum e : members) if (e.getOrdinal() == ordinal) return e;
    if (frozen) throw new InvalidEnumException(String.valueOf(ordinal));
    return new BDynamicEnum(ordinal, this);
  }

  public BEnum get(String tag)
  {
    for (BEnum e : members) if (e.getTag().equals(tag)) return e;
    throw new InvalidEnumException(tag);
  }

  String tagOf(int ordinal)
  {
    for (BEnum e : members) if (e.getOrdinal() == ordinal) return e.getTag();
    return String.valueOf(ordinal);
  }

  BEnumRange toDynamic()
  {
    if (!frozen) return this;
    List<BEnum> dyn = new ArrayList<>();
    BEnumRange r = new BEnumRange(dyn, false);
    for (BEnum e : members) dyn.add(new TaggedEnum(e.getOrdinal(), e.getTag(), r));
    return r;
  }

  public String toString() { return members.toString(); }

  /** A member of a dynamic range made from a frozen one. */
  static final class TaggedEnum extends BEnum
  {
    TaggedEnum(int ordinal, String tag, BEnumRange range) { this.ordinal = ordinal; this.tag = tag; this.range = range; }
    public int getOrdinal() { return ordinal; }
    public String getTag() { return tag; }
    public BEnumRange getRange() { return range; }
    private final int ordinal;
    private final String tag;
    private final BEnumRange range;
  }

  private final List<BEnum> members;
  private final boolean frozen;
}
