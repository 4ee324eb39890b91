// Stand-in for the framework's Sys (javax.baja.sys): type registry, licence manager and the
// station's root component.
package javax.baja.sys;

import java.util.concurrent.ConcurrentHashMap;

public final class Sys
{
  public static Type loadType(Class<?> cls) { return types.computeIfAbsent(cls, Type::new); }

  public static LicenseManager getLicenseManager() { return LICENSE_MANAGER; }

  /** The licence manager of this workplace: no feature is licensed, so every request is refused. */
  public static final class LicenseManager
  {
    public javax.baja.license.Feature getFeature(String vendor, String feature) { return null; }
  }

  /** Stand-in plumbing: the running root of the station's component space (holds the job service). */
  public static synchronized BComponent getStation()
  {
    if (station == null)
    {
      station = new BComponent();
      station.start();
    }
    return station;
  }

  private static final ConcurrentHashMap<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static final LicenseManager LICENSE_MANAGER = new LicenseManager();
  private static BComponent station;
}
