// Stand-in for the framework's Context (javax.baja.sys): only ever passed as null here.
package javax.baja.sys;

public interface Context
{
}
