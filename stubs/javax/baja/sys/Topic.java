// Stand-in for the framework's Topic (javax.baja.sys): firing it sends an event to listeners.
package javax.baja.sys;

public final class Topic extends Slot
{
  Topic(int flags) { super(flags); }
}
