// Stand-in for the framework's BFolder (javax.baja.util): a component that holds others.
package javax.baja.util;

import javax.baja.sys.BComponent;

public class BFolder extends BComponent
{
}
