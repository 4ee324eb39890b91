// Stand-in for the framework's BFileSystem (javax.baja.file): the station's file space.
package javax.baja.file;

import javax.baja.sys.Context;

public final class BFileSystem extends BFileSpace
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  public BIFile makeFile(FilePath path, Context cx) { return findFile(path); }

  private BFileSystem() {}
}
