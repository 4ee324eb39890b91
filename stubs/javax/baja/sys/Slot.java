// Stand-in for the framework's Slot (javax.baja.sys): the common part of properties, actions and
// topics. A frozen slot is named after the static field that holds it, found on first use.
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags) { this.flags = flags; }

  public String getName() { return name; }
  public String toString() { return name; }

  String name;
  final int flags;
}
