// Stand-in for the framework's BNullProxyExt (javax.baja.control.ext): a point with no source.
package javax.baja.control.ext;

public class BNullProxyExt extends BAbstractProxyExt
{
  public BNullProxyExt() {}
}
