// Stand-in for the framework's Action (javax.baja.sys): invoking it calls the component's doXxx.
package javax.baja.sys;

public final class Action extends Slot
{
  Action(int flags) { super(flags); }
}
