// Stand-in for the framework's BDynamicEnum (javax.baja.sys): an ordinal within a range that
// need not define it.
package javax.baja.sys;

public final class BDynamicEnum extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  /** Stand-in plumbing: the dynamic form of any enum. */
  public static BDynamicEnum make(BEnum e)
  {
    return e instanceof BDynamicEnum ? (BDynamicEnum)e : new BDynamicEnum(e.getOrdinal(), e.getRange().toDynamic());
  }

  BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range; }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }
  public String getTag() { return range.tagOf(ordinal); }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  private final int ordinal;
  private final BEnumRange range;
}
