/*
 * Every entry, stack traces and time-stamped lines included, passes through add, which prints it
 * with one println on System.out.
 */
package com.Telreria.util.debug;

import com.Telreria.util.time.TelreriaTime;

/**
 * The application's log. It writes to System.out, which works on Android (where it reaches
 * logcat) and on a plain JVM alike.
 */
public class DebugLog
{
  public static void add(String text)
  {
    System.out.println(text);
  }

  public static void addStackTraceInformation(Throwable t)
  {
    add(Debug.getStackTraceInformation(t));
  }

  /**
   * The text preceded by the current time, e.g. "2016-01-28 09:15:00.000 Submitted".
   */
  public static void addTimeStamp(String text)
  {
    // The stamp is in UTC, from TelreriaTime.time2SortableString.
    add(TelreriaTime.createNow().time2SortableString() + " " + text);
  }
}
