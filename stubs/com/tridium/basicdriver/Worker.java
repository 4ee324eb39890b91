// Stand-in part of the framework's basic driver: a queue worked by one thread of its own, item
// after item. Items that are ICoalesceable and share a key are merged while they wait.
package com.tridium.basicdriver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.util.ICoalesceable;

final class Worker
{
  Worker(String name) { this.name = name; }

  synchronized void post(Runnable r)
  {
    Object key = r instanceof ICoalesceable ? ((ICoalesceable)r).getCoalesceKey() : new Object();
    Runnable queued = queue.get(key);
    if (queued != null) r = (Runnable)((ICoalesceable)r).coalesce((ICoalesceable)queued);
    queue.put(key, r);
    notifyAll();
  }

  synchronized void start()
  {
    if (thread != null) return;
    thread = new Thread(this::loop, name);
    thread.setDaemon(true);
    thread.start();
  }

  synchronized void stop()
  {
    if (thread != null) thread.interrupt();
    thread = null;
  }

  private void loop()
  {
    while (true)
    {
      Runnable r;
      synchronized (this)
      {
        while (queue.isEmpty())
        {
          try { wait(); }
          catch (InterruptedException e) { return; }
        }
        Iterator<Map.Entry<Object, Runnable>> it = queue.entrySet().iterator();
        r = it.next().getValue();
        it.remove();
      }
      try { r.run(); }
      catch (Throwable t) { t.printStackTrace(); }
    }
  }

  private final String name;
  private final LinkedHashMap<Object, Runnable> queue = new LinkedHashMap<>();
  private Thread thread;
}
