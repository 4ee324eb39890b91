// Stand-in for the framework's ICoalesceable (javax.baja.util): queue entries with equal keys
// are merged into one.
package javax.baja.util;

public interface ICoalesceable
{
  Object getCoalesceKey();
  ICoalesceable coalesce(ICoalesceable existingEntry);
}
