// Stand-in for the framework's BStruct (javax.baja.sys): a complex with properties only.
package javax.baja.sys;

public abstract class BStruct extends BComplex
{
}
