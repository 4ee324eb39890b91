// Stand-in for the framework's BFocusEvent (javax.baja.ui.event).
package javax.baja.ui.event;

public class BFocusEvent
{
}
