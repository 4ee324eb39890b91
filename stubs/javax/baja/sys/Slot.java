// Stand-in for the framework's Slot (javax.baja.sys): the common part of properties, actions and
// topics. A frozen slot is named after the static field that holds it, found on first use.
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags)
  {
    this.flags = flags;
    // a frozen slot is made by the static initializer of the class that declares it, through
    // newProperty, newAction or newTopic: four frames up; a dynamic slot's walk stops there too
    owner = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames.limit(4)
        .filter(f -> f.getMethodName().equals("<clinit>")).findFirst().map(f -> f.getDeclaringClass()).orElse(null));
  }

  public String getName()
  {
    if (name == null && owner != null) BComplex.frozenSlots(owner);
    return name;
  }

  public String toString() { return getName(); }

  String name;
  final int flags;
  private final Class<?> owner;
}
