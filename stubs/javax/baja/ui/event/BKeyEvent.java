// Stand-in for the framework's BKeyEvent (javax.baja.ui.event): a typed key.
package javax.baja.ui.event;

public class BKeyEvent
{
  /** Stand-in plumbing: a key typed, with or without Alt. */
  public BKeyEvent(char c, boolean alt) { this.c = c; this.alt = alt; }

  public char getKeyChar() { return c; }
  public boolean isAltDown() { return alt; }
  public void consume() { consumed = true; }

  private final char c;
  private final boolean alt;
  private boolean consumed;
}
