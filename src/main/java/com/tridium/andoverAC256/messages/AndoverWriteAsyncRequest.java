/*
 * Defers a write of one status value to a proxy extension until run is called. Equality and hash
 * depend only on the extension, and each request is its own coalesce key, so a queue that
 * coalesces by key treats writes to the same extension as one entry. On a merge, coalesce keeps
 * the newer request.
 */
package com.tridium.andoverAC256.messages;

import com.tridium.andoverAC256.point.BAndoverProxyExt;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

public class AndoverWriteAsyncRequest
  implements Runnable, ICoalesceable
{
  private int hashCode;
  private BAndoverProxyExt proxyExt;
  private BStatusValue writeValue;
  public AndoverWriteAsyncRequest(BAndoverProxyExt proxyExt, BStatusValue writeValue) {
    // The hash is taken once at construction; equals compares extensions by identity, so requests
    // that are equal share this hash.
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
      return proxyExt == other.proxyExt;
    }
    return false;
  }

  public Object getCoalesceKey() {
    return this;
  }

  /**
   * The newer request replaces the one already queued, so the latest write value wins.
   */
  public ICoalesceable coalesce(ICoalesceable existingEntry) {
    return this;
  }

  public String toString() {
    return "AndoverWriteAsyncRequest (proxyExt=" + proxyExt + ", writeValue=" + writeValue + ')';
  }
}
