/*
 * Declares the calls that TelreriaUsageAnalytics forwards unchanged, with the same parameters,
 * once a back-end is installed; an implementation receives every event, crash and transaction from
 * then on.
 */
package com.Telreria.util.analytics;

/**
 * A usage analytics back-end: one-off events, crashes, and transactions with a start and an end
 * event. Recorded events are sent by flushSubmissions.
 */
public interface UsageAnalyticsInterface
{
  void logEvent(String eventID, int eventClass, String stateString, int stageNumber, String analyticsID, String serialNumber,
                String sessionID, String memoryStatus, String applicationStatus, String additionalInformation, String userInput);

  void logCrash(String eventID, String analyticsID, String memoryStatus, String applicationStatus, Throwable th);

  /**
   * The object returned here is the one the caller later hands back to endTransaction.
   */
  AnalyticsTransaction startTransaction(String eventID, int eventClass, int stageNumber, String analyticsID, String serialNumber,
                                        String sessionID, long transactionAverageTime);

  void endTransaction(AnalyticsTransaction at, String eventID, String serialNumber, String sessionID, String memoryStatus,
                      String applicationStatus, String additionalInformation, long transactionServerTime, long clientWaitTime,
                      long transmitTime, long preTransmitTime, long postTransmitTime);

  void onPause();

  void onResume();

  void flushSubmissions();
}
