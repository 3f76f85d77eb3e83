/*
 * Records the event class, stage, analytics ID and average time that the end of a transaction
 * reports, and notes the wall-clock time of construction so that timeInMillis can give the time
 * elapsed since then. TelreriaUsageAnalytics builds one itself only when no back-end is set;
 * otherwise the back-end's startTransaction supplies it.
 */
package com.Telreria.util.analytics;

/**
 * A transaction begun by startTransaction: what its end event repeats, and when it began.
 */
public class AnalyticsTransaction
{
  private final int eventClass;

  private final int stage;

  private final String analyticsID;

  private final long transactionAverageTime;

  private final long startTime = System.currentTimeMillis();

  public AnalyticsTransaction(int eventClass, int stage, String analyticsID, long transactionAverageTime)
  {
    this.eventClass = eventClass;
    this.stage = stage;
    this.analyticsID = analyticsID;
    this.transactionAverageTime = transactionAverageTime;
  }

  public int getEventClass()
  {
    return eventClass;
  }

  public int getStage()
  {
    return stage;
  }

  public String getAnalyticsID()
  {
    return analyticsID;
  }

  public long getTransactionAverageTime()
  {
    return transactionAverageTime;
  }

  /**
   * Milliseconds since the transaction began.
   */
  public long timeInMillis()
  {
    return System.currentTimeMillis() - startTime;
  }
}
