// Stand-in for the framework's TextUtil (javax.baja.util).
package javax.baja.util;

public final class TextUtil
{
  public static String byteToHexString(byte b) { return String.format("%02x", b & 0xFF); }
}
