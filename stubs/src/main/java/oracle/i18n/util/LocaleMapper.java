/* Replacement library class (stubs/): maps Java locales to the database's NLS language names. */
package oracle.i18n.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The NLS language of a Java locale (language_COUNTRY first, then the language alone). */
public final class LocaleMapper
{
  private static final Map<String, String> LANGUAGES = new HashMap<String, String>();

  static
  {
    // This table covers only these languages; the GDK's LocaleMapper knows many more locales, so
    // most others give null here.
    String[][] table = {{"en", "AMERICAN"}, {"en_GB", "ENGLISH"}, {"de", "GERMAN"}, {"fr", "FRENCH"},
        {"fr_CA", "CANADIAN FRENCH"}, {"it", "ITALIAN"}, {"es", "SPANISH"}, {"es_MX", "MEXICAN SPANISH"},
        {"pt", "PORTUGUESE"}, {"pt_BR", "BRAZILIAN PORTUGUESE"}, {"nl", "DUTCH"}, {"sv", "SWEDISH"},
        {"da", "DANISH"}, {"fi", "FINNISH"}, {"no", "NORWEGIAN"}, {"nb", "NORWEGIAN"}, {"pl", "POLISH"},
        {"cs", "CZECH"}, {"hu", "HUNGARIAN"}, {"ru", "RUSSIAN"}, {"tr", "TURKISH"}, {"el", "GREEK"},
        {"ja", "JAPANESE"}, {"ko", "KOREAN"}, {"zh", "SIMPLIFIED CHINESE"}, {"zh_CN", "SIMPLIFIED CHINESE"},
        {"zh_TW", "TRADITIONAL CHINESE"}, {"zh_HK", "TRADITIONAL CHINESE"}, {"ar", "ARABIC"}, {"iw", "HEBREW"},
        {"he", "HEBREW"}, {"th", "THAI"}};
    for (String[] row : table)
    {
      LANGUAGES.put(row[0], row[1]);
    }
  }

  private LocaleMapper()
  {
  }

  /** @return the NLS language of the locale, or null when it has none */
  public static String getOraLanguage(Locale locale)
  {
    if (locale == null)
    {
      return null;
    }
    String full = LANGUAGES.get(locale.getLanguage() + "_" + locale.getCountry());
    return full != null ? full : LANGUAGES.get(locale.getLanguage());
  }
}
