/*
 * Maps a numeric error code to a translated message by indexing a fixed array, taking either the
 * code itself or an ErrorableObject whose error ID is used.
 */
package com.Telreria.util.error.codes;

import com.Telreria.util.ErrorableObject;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.i18n.translate.Translator;
import com.Telreria.util.time.ElapsedTimeSequence;

/**
 * The shared table of generic error codes, below 1000; applications extend it with their own
 * codes and fall back to their table when this one answers "".
 */
public class ErrorCodes
{
  /**
   * The index is the code; slot 0 is never returned, since code 0 is rejected below.
   */
  private static final String[] MESSAGES = { "", "Internal error", "Out of memory", "Network error" };

  public ErrorCodes()
  {
  }

  /**
   * The translated message followed by " (code)", or "" for a code this table does not hold.
   */
  public String getErrorMessage(int errorCode, LanguageInfo language)
  {
    if (errorCode <= 0 || errorCode >= MESSAGES.length)
    {
      return "";
    }
    // E.g. code 3 in English gives "Network error (3)"; the number is appended after translation,
    // so it reads the same in every language.
    return Translator.getTranslator().translate(MESSAGES[errorCode], language, new ElapsedTimeSequence()) + " (" + errorCode + ")";
  }

  public String getErrorMessage(ErrorableObject error, LanguageInfo language)
  {
    return getErrorMessage(error.getErrorID(), language);
  }
}
