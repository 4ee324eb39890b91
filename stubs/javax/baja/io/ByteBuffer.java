// Stand-in for the framework's ByteBuffer (javax.baja.io): a growable byte array.
package javax.baja.io;

import java.io.ByteArrayOutputStream;

public class ByteBuffer
{
  public void reset() { out.reset(); }
  public void write(int b) { out.write(b); }
  public byte[] toByteArray() { return out.toByteArray(); }

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
}
