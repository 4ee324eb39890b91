// Stand-in for the framework's BFacets (javax.baja.sys): named settings of a slot or point.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple
{
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());

  public static BFacets make(String k, BObject v)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    m.put(k, v);
    return new BFacets(m);
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    m.put(k1, v1); m.put(k2, v2); m.put(k3, v3);
    return new BFacets(m);
  }

  public static BFacets makeInt(int min, int max)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    m.put("min", BInteger.make(min)); m.put("max", BInteger.make(max));
    return new BFacets(m);
  }

  private BFacets(Map<String, BObject> m) { this.m = m; }

  public BObject get(String key) { return m.get(key); }
  public String toString() { return m.toString(); }

  private final Map<String, BObject> m;
}
