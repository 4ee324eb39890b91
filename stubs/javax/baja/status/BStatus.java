// Stand-in for the framework's BStatus (javax.baja.status): status bits of a value.
package javax.baja.status;

import javax.baja.sys.BSimple;

public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus nullStatus = new BStatus(NULL);

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }

  private BStatus(int bits) { this.bits = bits; }

  public BStatus set(int bit, boolean on) { return make(on ? bits | bit : bits & ~bit); }
  public boolean isOk() { return bits == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }
  public int hashCode() { return bits; }

  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuilder s = new StringBuilder("{");
    // Bit 0x08 has an empty name here because this stub defines no constant for it. In the
    // framework that bit is the alarm status.
    String[] names = { "disabled", "fault", "down", "", "stale", "overridden", "null" };
    for (int i = 0; i < names.length; i++)
      if ((bits & (1 << i)) != 0) s.append(s.length() > 1 ? "," : "").append(names[i]);
    return s.append('}').toString();
  }

  private final int bits;
}
