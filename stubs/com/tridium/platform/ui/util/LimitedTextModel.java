// Stand-in for the framework's LimitedTextModel (com.tridium.platform.ui.util): a text model of
// bounded size; the headless editor keeps no text of its own.
package com.tridium.platform.ui.util;

public class LimitedTextModel
{
  public LimitedTextModel() {}
}
