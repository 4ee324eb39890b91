package com.tridium.andoverAC256.messages;

import com.tridium.andoverAC256.point.BAndoverProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

/**
 * Requests for the same proxy extension are equal, so a coalescing queue keyed on them holds one
 * write per point.
 */
public class AndoverWriteAsyncRequest
  implements Runnable, ICoalesceable
{
  private int hashCode;
  private BAndoverProxyExt proxyExt;
  private BStatusValue writeValue;
  public AndoverWriteAsyncRequest(BAndoverProxyExt proxyExt, BStatusValue writeValue) {
    this.hashCode = proxyExt.hashCode();
    this.proxyExt = proxyExt;
    this.writeValue = writeValue;
  }

  public void run() {
    if(proxyExt != null)
      proxyExt.writeData(writeValue);
  }

  public int hashCode() {
    return hashCode;
  }

  public boolean equals(Object o) {
    if(o instanceof AndoverWriteAsyncRequest) {
      AndoverWriteAsyncRequest other = (AndoverWriteAsyncRequest)o;
      return proxyExt == other.proxyExt ? true : false;
    }
    return false;
  }

  public Object getCoalesceKey() {
    return this;
  }

  /**
   * The request already queued is kept, so its write value wins over the newer one.
   */
  public ICoalesceable coalesce(ICoalesceable existingEntry) {
    return existingEntry;
  }

  public String toString() {
    return "AndoverWriteAsyncRequest (proxyExt=" + proxyExt + ", writeValue=" + writeValue + ')';
  }
}
