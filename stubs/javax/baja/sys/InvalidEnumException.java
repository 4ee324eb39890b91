// Stand-in for the framework's InvalidEnumException (javax.baja.sys).
package javax.baja.sys;

public class InvalidEnumException extends RuntimeException
{
  public InvalidEnumException(String msg) { super(msg); }
}
