// Stand-in for the framework's BIDirectory (javax.baja.file): a folder in the station's file space.
package javax.baja.file;

public interface BIDirectory
{
  BIFile[] listFiles();
}
