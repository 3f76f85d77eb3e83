/*
 * Keeps a fixed array of languages, English first, and hands out English, a copy of the list, or
 * one language found by identifier or name.
 */
package com.Telreria.util.i18n;

/**
 * The languages the application offers. Each one but English has a data file of translations
 * (see Translator).
 */
public class SupportedLanguages
{
  private static final LanguageInfo ENGLISH = new LanguageInfo("en", "English");

  private static final LanguageInfo[] LANGUAGES = { ENGLISH, new LanguageInfo("fr", "Fran\u00e7ais") };

  public static LanguageInfo getEnglish()
  {
    return ENGLISH;
  }

  public static LanguageInfo[] getSupportedLanguages()
  {
    // A copy, so callers cannot replace the shared entries; the LanguageInfo objects inside are
    // shared.
    return LANGUAGES.clone();
  }

  /**
   * Finds a language by its name or identifier, ignoring case; null when none matches.
   */
  public static LanguageInfo findLanguage(String nameOrIdentifier)
  {
    for (LanguageInfo language : LANGUAGES)
    {
      // E.g. "FR" matches French by identifier; a null argument matches nothing, so the result is
      // null.
      if (language.getLanguageIdentifier().equalsIgnoreCase(nameOrIdentifier) || language.getLanguageName().equalsIgnoreCase(nameOrIdentifier))
      {
        return language;
      }
    }
    return null;
  }
}
