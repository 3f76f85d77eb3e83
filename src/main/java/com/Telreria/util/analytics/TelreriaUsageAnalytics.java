/*
 * Forwards each analytics call to one process-wide back-end held in a static field, or writes a
 * short line to DebugLog when none is set. Callers reach the single instance through get(), and
 * the application installs, swaps or clears the back-end with setUsageAnalyticsInterface at any
 * time. A transaction is begun with startTransaction, and the object it returns must later be
 * passed to endTransaction.
 */
package com.Telreria.util.analytics;

import com.Telreria.util.debug.DebugLog;

/**
 * The process's usage analytics. Every call goes to the back-end that the application sets at
 * start-up; before one is set, calls are only logged.
 */
public class TelreriaUsageAnalytics implements UsageAnalyticsInterface
{
  private static final TelreriaUsageAnalytics ANALYTICS = new TelreriaUsageAnalytics();

  /**
   * Volatile, so a back-end set on one thread is seen by calls made on others; null means calls
   * are only logged.
   */
  private static volatile UsageAnalyticsInterface backEnd;

  /**
   * Protected, so outside code goes through get() while subclasses can still be made.
   */
  protected TelreriaUsageAnalytics()
  {
  }

  public static TelreriaUsageAnalytics get()
  {
    return ANALYTICS;
  }

  public static void setUsageAnalyticsInterface(UsageAnalyticsInterface usageAnalytics)
  {
    backEnd = usageAnalytics;
  }

  public void logEvent(String eventID, int eventClass, String stateString, int stageNumber, String analyticsID, String serialNumber,
                       String sessionID, String memoryStatus, String applicationStatus, String additionalInformation, String userInput)
  {
    // Read once into a local, so the null test and the call use the same back-end even if another
    // thread replaces it in between; every method below does the same.
    UsageAnalyticsInterface b = backEnd;
    if (b == null)
      DebugLog.add("Analytics event " + eventClass + " stage " + stageNumber + ": " + eventID + " " + additionalInformation);
    else
      b.logEvent(eventID, eventClass, stateString, stageNumber, analyticsID, serialNumber, sessionID, memoryStatus, applicationStatus, additionalInformation, userInput);
  }

  public void logCrash(String eventID, String analyticsID, String memoryStatus, String applicationStatus, Throwable th)
  {
    UsageAnalyticsInterface b = backEnd;
    if (b == null)
    {
      DebugLog.add("Analytics crash: " + eventID);
      DebugLog.addStackTraceInformation(th);
    }
    else
      b.logCrash(eventID, analyticsID, memoryStatus, applicationStatus, th);
  }

  public AnalyticsTransaction startTransaction(String eventID, int eventClass, int stageNumber, String analyticsID, String serialNumber,
                                               String sessionID, long transactionAverageTime)
  {
    UsageAnalyticsInterface b = backEnd;
    if (b != null)
      return b.startTransaction(eventID, eventClass, stageNumber, analyticsID, serialNumber, sessionID, transactionAverageTime);
    DebugLog.add("Analytics start " + eventClass + " stage " + stageNumber + ": " + eventID);
    // Without a back-end the caller still gets a transaction, so endTransaction can later log its
    // class, stage and elapsed time.
    return new AnalyticsTransaction(eventClass, stageNumber, analyticsID, transactionAverageTime);
  }

  public void endTransaction(AnalyticsTransaction at, String eventID, String serialNumber, String sessionID, String memoryStatus,
                             String applicationStatus, String additionalInformation, long transactionServerTime, long clientWaitTime,
                             long transmitTime, long preTransmitTime, long postTransmitTime)
  {
    // The back-end is read at the end, not taken from the start: a transaction begun with none is
    // handed to whatever back-end is set by now. On the logging path at must not be null, as its
    // getters are called.
    UsageAnalyticsInterface b = backEnd;
    if (b == null)
      DebugLog.add("Analytics end " + at.getEventClass() + " stage " + at.getStage() + ": " + eventID + " after " + at.timeInMillis() + " ms");
    else
      b.endTransaction(at, eventID, serialNumber, sessionID, memoryStatus, applicationStatus, additionalInformation, transactionServerTime,
                       clientWaitTime, transmitTime, preTransmitTime, postTransmitTime);
  }

  public void onPause()
  {
    UsageAnalyticsInterface b = backEnd;
    if (b == null)
      DebugLog.add("Analytics pause");
    else
      b.onPause();
  }

  public void onResume()
  {
    UsageAnalyticsInterface b = backEnd;
    if (b == null)
      DebugLog.add("Analytics resume");
    else
      b.onResume();
  }

  public void flushSubmissions()
  {
    UsageAnalyticsInterface b = backEnd;
    if (b == null)
      DebugLog.add("Analytics flush: no back-end");
    else
      b.flushSubmissions();
  }
}
