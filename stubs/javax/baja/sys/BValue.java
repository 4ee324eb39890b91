// Stand-in for the framework's BValue (javax.baja.sys): a value that can sit in a slot.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  /** Simple values are immutable and copy to themselves; complexes copy deeply. */
  public BValue newCopy() { return this; }
}
