// Stand-in for the framework's BIFile (javax.baja.file): a file in the station's file space.
package javax.baja.file;

import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;

public interface BIFile
{
  BAbsTime getLastModified();
  String getFileName();
  BOrd getOrdInSpace();
  void delete() throws Exception;
  InputStream getInputStream() throws Exception;
  OutputStream getOutputStream() throws Exception;
}
