// Stand-in for the framework's Theme (com.tridium.ui.theme): colours; nothing is drawn here.
package com.tridium.ui.theme;

public final class Theme
{
  public static WidgetTheme widget() { return WIDGET; }

  public static final class WidgetTheme
  {
    public String getWindowBackground() { return "window"; }
  }

  private static final WidgetTheme WIDGET = new WidgetTheme();
}
