// Stand-in for the framework's BTextOutputPane (com.tridium.platform.ui.util): a text pane that
// holds the text appended to it; its editor hands typed keys to its controller.
package com.tridium.platform.ui.util;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;

public class BTextOutputPane extends BWidget
{
  public BTextOutputPane() {}

  public void setUseAutoScroll(boolean b) {}
  public synchronized void append(String s) { text.append(s); }
  public void scrollToEnd() {}
  public Editor getEditor() { return editor; }

  /** Stand-in plumbing: all text shown so far. */
  public synchronized String getText() { return text.toString(); }

  /** The pane's editor: where the user types. */
  public static class Editor extends BWidget
  {
    public void setController(TextController c) { controller = c; }
    public void setModel(LimitedTextModel m) {}
    public void requestFocus() { if (controller != null) controller.focusGained(new BFocusEvent()); }

    /** Stand-in plumbing: a user typing these characters. */
    public void type(String s) { for (char c : s.toCharArray()) controller.keyTyped(new BKeyEvent(c, false)); }

    private TextController controller;
  }

  private final StringBuilder text = new StringBuilder();
  private final Editor editor = new Editor();
}
