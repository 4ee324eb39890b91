// Stand-in for the framework's BFileSpace (javax.baja.file): the station's files, kept under the
// station home folder, given by the system property "station.home" (default: ./stationHome).
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public abstract class BFileSpace extends BObject
{
  public BIDirectory makeDir(FilePath path, Context cx) throws IOException
  {
    LocalFile f = findFile(path);
    Files.createDirectories(f.file.toPath());
    return f;
  }

  /** Stand-in plumbing: the file or folder at that path, which need not exist yet. */
  public LocalFile findFile(FilePath path)
  {
    String body = path.getBody();
    File home = new File(System.getProperty("station.home", "stationHome"));
    return new LocalFile(body.startsWith("^") ? new File(home, body.substring(1)) : new File(body), body);
  }

  /** A file or folder of the local disk, named in the space by its path. */
  public static final class LocalFile extends BObject implements BIFile, BIDirectory
  {
    LocalFile(File file, String path) { this.file = file; this.path = path; }

    public BAbsTime getLastModified() { return BAbsTime.make(file.lastModified()); }
    public String getFileName() { return file.getName(); }
    public BOrd getOrdInSpace() { return BOrd.make("file:" + path); }
    public void delete() throws IOException { Files.delete(file.toPath()); }
    public InputStream getInputStream() throws IOException { return new FileInputStream(file); }

    public OutputStream getOutputStream() throws IOException
    {
      Files.createDirectories(file.getParentFile().toPath());
      return new FileOutputStream(file);
    }

    public BIFile[] listFiles()
    {
      File[] kids = file.listFiles();
      if (kids == null) return new BIFile[0];
      java.util.Arrays.sort(kids);
      BIFile[] r = new BIFile[kids.length];
      for (int i = 0; i < kids.length; i++) r[i] = new LocalFile(kids[i], path + "/" + kids[i].getName());
      return r;
    }

    public String toString() { return path; }

    final File file;
    final String path;
  }
}
