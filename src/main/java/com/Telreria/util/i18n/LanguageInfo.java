/*
 * Holds a language's identifier and its own name, both fixed at construction; Translator uses the
 * identifier to name the data file, and SupportedLanguages.findLanguage matches either one.
 */
package com.Telreria.util.i18n;

/**
 * A language: its identifier (e.g. "en") and its name in that language (e.g. "English").
 */
public class LanguageInfo
{
  private final String languageIdentifier;

  private final String languageName;

  public LanguageInfo(String identifier, String name)
  {
    this.languageIdentifier = identifier;
    this.languageName = name;
  }

  public String getLanguageIdentifier()
  {
    return languageIdentifier;
  }

  public String getLanguageName()
  {
    return languageName;
  }
}
