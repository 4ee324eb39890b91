// Stand-in for the framework's Lexicon (javax.baja.util): a module's texts by key, read from
// the resource "<module>.lexicon" (properties format). A missing key gives the key itself.
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class Lexicon
{
  public static Lexicon make(String module) { return LEXICONS.computeIfAbsent(module, Lexicon::new); }

  private Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getResourceAsStream("/" + module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (IOException e) { throw new IllegalStateException(e); }
  }

  public String getText(String key) { return texts.getProperty(key, key); }

  private static final Map<String, Lexicon> LEXICONS = new ConcurrentHashMap<>();
  private final Properties texts = new Properties();
}
