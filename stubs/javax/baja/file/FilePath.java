// Stand-in for the framework's FilePath (javax.baja.file): a path in the station's file space;
// "^" starts it at the station home.
package javax.baja.file;

public final class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }
  public String toString() { return body; }

  private final String body;
}
