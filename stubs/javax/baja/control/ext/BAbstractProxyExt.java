// Stand-in for the framework's BAbstractProxyExt (javax.baja.control.ext): what ties a point to
// where its value comes from.
package javax.baja.control.ext;

import javax.baja.sys.BComponent;

public abstract class BAbstractProxyExt extends BComponent
{
}
