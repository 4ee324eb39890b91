// Stand-in for the framework's ByteArrayUtil (javax.baja.util).
package javax.baja.util;

public final class ByteArrayUtil
{
  public static String toHexString(byte[] bytes)
  {
    StringBuilder s = new StringBuilder();
    for (byte b : bytes) s.append(TextUtil.byteToHexString(b));
    return s.toString();
  }
}
