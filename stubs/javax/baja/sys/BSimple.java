// Stand-in for the framework's BSimple (javax.baja.sys): an immutable value.
package javax.baja.sys;

public abstract class BSimple extends BValue
{
}
