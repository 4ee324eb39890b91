// Stand-in for the framework's IntHashMap (javax.baja.util): a map keyed by int.
package javax.baja.util;

import java.util.HashMap;

public class IntHashMap
{
  public Object put(int key, Object value) { return map.put(key, value); }
  public Object get(int key) { return map.get(key); }

  private final HashMap<Integer, Object> map = new HashMap<>();
}
