// Stand-in for the framework's Command (javax.baja.ui): a user command with a label from the
// lexicon and an enabled state; a button press runs doInvoke().
package javax.baja.ui;

import javax.baja.ui.util.UiLexicon;

public class Command
{
  public Command(BWidget owner, UiLexicon lex, String key)
  {
    this.owner = owner;
    this.label = lex.getText(key);
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean b) { enabled = b; }

  public CommandArtifact doInvoke() throws Exception { return null; }

  /** Stand-in plumbing: a user pressing the command's button; a disabled command does nothing. */
  public CommandArtifact invoke() throws Exception { return enabled ? doInvoke() : null; }

  public String toString() { return label + (enabled ? "" : " (disabled)"); }

  private final BWidget owner;
  private final String label;
  private volatile boolean enabled = true;
}
