/*
 * Defines the indented text form the data classes share: the base prints the simple class name,
 * and subclasses override the three-argument toString to append their field lines.
 */
package com.Telreria.util;

import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.i18n.SupportedLanguages;
import com.Telreria.util.string.StringUtil;

/**
 * Base of the printable data classes: the indented class-name line, to which subclasses append
 * their own indented field lines after calling super.
 */
public class PrintableObject
{
  public PrintableObject()
  {
  }

  public String toString(int indentation, boolean debug, LanguageInfo languageInfo)
  {
    // getClass() is the runtime class, so a StartupRequest prints "StartupRequest" here.
    return StringUtil.indent(indentation) + getClass().getSimpleName() + "\n";
  }

  @Override
  public String toString()
  {
    // Plain toString means indentation 0, no debug and English.
    return toString(0, false, SupportedLanguages.getEnglish());
  }
}
