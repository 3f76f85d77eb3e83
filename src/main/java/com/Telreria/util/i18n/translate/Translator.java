/*
 * Serves translations from per-language tables, each loaded lazily from a class-path text file and
 * cached for the life of the process. translate asks getTable for the table of the language's
 * identifier and looks the English text up as a key, falling back to the text itself.
 */
package com.Telreria.util.i18n.translate;

import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.time.ElapsedTimeSequence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Translates English text. Each other language has a UTF-8 data file beside this class, named by
 * its identifier (e.g. fr.txt), with one "English text&lt;TAB&gt;translation" per line. Text
 * without a translation comes back in English.
 */
public class Translator
{
  private static final Translator TRANSLATOR = new Translator();

  /** Translations by language identifier, each file read once. */
  private final Map<String, Map<String, String>> tables = new HashMap<String, Map<String, String>>();

  public static Translator getTranslator()
  {
    return TRANSLATOR;
  }

  public String translate(String text, LanguageInfo language, ElapsedTimeSequence timer)
  {
    // English has no data file, so its table is empty and every text comes back as given.
    String translation = getTable(language.getLanguageIdentifier()).get(text);
    return translation == null ? text : translation;
  }

  /**
   * Synchronized so that two threads never load the same file at once or change the shared map
   * together; a table is not changed after it is returned.
   */
  private synchronized Map<String, String> getTable(String identifier)
  {
    Map<String, String> table = tables.get(identifier);
    if (table == null)
    {
      table = new HashMap<String, String>();
      InputStream in = Translator.class.getResourceAsStream(identifier + ".txt");
      if (in != null)
      {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
          for (String line; (line = reader.readLine()) != null;)
          {
            int tab = line.indexOf('\t');
            // Lines without a tab, or starting with one, are skipped; a repeated English text
            // keeps its last translation.
            if (tab > 0)
            {
              table.put(line.substring(0, tab), line.substring(tab + 1));
            }
          }
        }
        catch (IOException e)
        {
          DebugLog.addStackTraceInformation(e);
        }
      }
      // Cached even when empty or cut short by an error, so an absent or unreadable file is read
      // only once.
      tables.put(identifier, table);
    }
    return table;
  }
}
