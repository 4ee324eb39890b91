// Stand-in for the framework's UiLexicon (javax.baja.ui.util): the texts of a class's module
// (the third part of its package name, e.g. andoverAC256).
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public class UiLexicon
{
  public UiLexicon(Class<?> cls)
  {
    String[] parts = cls.getPackage().getName().split("\\.");
    lexicon = Lexicon.make(parts.length > 2 ? parts[2] : parts[parts.length - 1]);
  }

  public String getText(String key) { return lexicon.getText(key); }
  public String get(String key) { return lexicon.getText(key); }

  private final Lexicon lexicon;
}
