/*
 * Both helpers feed DebugLog: a failed assertion is logged there, and DebugLog prints traces
 * through getStackTraceInformation.
 */
package com.Telreria.util.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Assertions that log instead of stopping the caller, and stack traces as text.
 */
public class Debug
{
  /**
   * A failed assertion is written to the log with the stack trace of the caller, who goes on.
   */
  public static void assertThis(boolean condition)
  {
    if (!condition)
    {
      // The error is created but never thrown, so its trace starts in assertThis and then shows
      // the caller's line.
      DebugLog.addStackTraceInformation(new AssertionError("Assertion failed"));
    }
  }

  /**
   * The whole trace, causes included, as printed by printStackTrace.
   */
  public static String getStackTraceInformation(Throwable t)
  {
    StringWriter text = new StringWriter();
    t.printStackTrace(new PrintWriter(text));
    return text.toString();
  }
}
