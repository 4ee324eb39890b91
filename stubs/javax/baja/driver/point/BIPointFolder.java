// Stand-in for the framework's BIPointFolder (javax.baja.driver.point): a place that holds points.
package javax.baja.driver.point;

public interface BIPointFolder
{
  BPointDeviceExt getDeviceExt();
}
