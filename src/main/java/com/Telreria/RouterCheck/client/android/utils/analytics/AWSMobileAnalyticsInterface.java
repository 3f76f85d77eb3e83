/*
 * Reports app usage to Amazon Mobile Analytics through the UsageAnalyticsInterface contract. The
 * constructor builds a Cognito credentials provider, the analytics manager and a submitter.
 * logEvent, logCrash, startTransaction and endTransaction all build events through getAnalEvent
 * and record them in the manager's event client. Recorded events leave the device only when
 * flushSubmissions hands the manager to the submitter, which onPause also triggers.
 * startTransaction returns an AnalyticsTransaction whose class, stage, analytics ID and average
 * time endTransaction copies, so the Start and End events of one transaction carry matching
 * fields.
 */
package com.Telreria.RouterCheck.client.android.utils.analytics;

import android.content.Context;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.RouterCheckAndroidGlobals;
import com.Telreria.RouterCheck.fetcher.ProductInformationFetcher;
import com.Telreria.RouterCheck.usage.RouterCheckUsageAnalytics;
import com.Telreria.util.analytics.AnalyticsTransaction;
import com.Telreria.util.analytics.UsageAnalyticsInterface;
import com.Telreria.util.debug.Debug;
import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.error.TelreriaException;
import com.Telreria.util.string.StringUtil;
import com.Telreria.util.time.TelreriaTime;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsConfig;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.InitializationException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.regions.Regions;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AWSMobileAnalyticsInterface implements  UsageAnalyticsInterface {

  /**
   * Null when initialisation failed; every public method tests this before touching the event or
   * session clients.
   */
  private MobileAnalyticsManager analytics;
  /**
   * Assigned only after the manager is created, so it is null exactly when analytics is null, and
   * the analytics check in flushSubmissions also covers it.
   */
  private AWSMobileAnalyticsSubmitter submitter;

  public AWSMobileAnalyticsInterface(Context appContext, boolean submitAsynchronously) {
    // Initialize Amazon Cognito credentials provider
    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
            appContext,
            "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
            Regions.US_EAST_1 // Region
    );

    // Initialize the Amazon Mobile Analytics Manager
    try {
      AnalyticsConfig analyticsConfig = new AnalyticsConfig();
      // Lets events be delivered over a mobile data connection, not only over WiFi.
      analyticsConfig.withAllowsWANDelivery(true);
      this.analytics = MobileAnalyticsManager.getOrCreateInstance(
              appContext,
              "YOUR_MOBILE_ANALYTICS_APP_ID",
              Regions.US_EAST_1, credentialsProvider,
              analyticsConfig);
      // The flag decides whether flushes run on the caller's thread or are handed to the
      // submitter's own worker thread.
      this.submitter = new AWSMobileAnalyticsSubmitter(submitAsynchronously);
      DebugLog.add("@@@ Initialized AWSMobileAnalyticsInterface");
    }
    catch (InitializationException ex) {
      // The exception is only logged, so analytics and submitter stay null, and every other
      // public method then records and submits nothing.
      DebugLog.addStackTraceInformation(ex);
    }
  }

  // Long values are also added in 100-character chunks as name_0, name_1, ...
  private void addAttribute(AnalyticsEvent analEvent, String name, String value) {
    analEvent.addAttribute(name, value);
    // A value of exactly 100 characters is stored only once. A 250-character value is stored whole
    // under name, and the chunks from chunkString at 100 are added as name_0, name_1 and name_2.
    // The value must not be null, because its length is read here.
    if (value.length() > 100) {
      String chunkedValue[] = StringUtil.chunkString(value, 100);
      for (int i = 0; i < chunkedValue.length; i++) {
        analEvent.addAttribute(name + "_" + i, chunkedValue[i]);
      }
    }
  }

  /**
   * Builds one event but does not record it. The six timings become double metrics. eventID, state
   * and analyticsID are always added, so they must be non-null, while the optional strings are
   * added only when non-empty. Client version, application start ID and start time, and location
   * come from globals on every call.
   */
  private AnalyticsEvent getAnalEvent(String eventID,
                                      int eventClass,
                                      String stateString,
                                      int stageNumber,
                                      String analyticsID,
                                      String serialNumber,
                                      String sessionID,
                                      String memoryStatus,
                                      String applicationStatus,
                                      String additionalInformation,
                                      long transactionAverageTime,
                                      long transactionServerTime,
                                      long clientWaitTime,
                                      long transmitTime,
                                      long preTransmitTime,
                                      long postTransmitTime,
                                      String userInput) {
    // The event type joins stage and class name, so stage 5 and class 5000 give "5 : " followed by
    // the name getNameOfEventClass returns for 5000.
    AnalyticsEvent analEvent = analytics.getEventClient().createEvent(stageNumber + " : " + RouterCheckUsageAnalytics.getNameOfEventClass(eventClass));

    // Stored as a metric rather than an attribute, so the time is a number counted from the
    // Telreria epoch.
    analEvent.addMetric("Timestamp", (double) TelreriaTime.currentTimeTelreriaEpoch());
    addAttribute(analEvent, "ClientVersion", ProductInformationFetcher.getClientVersion());
    addAttribute(analEvent, "ApplicationStartID", RouterCheckGlobalData.getApplicationStartID());
    addAttribute(analEvent, "EventID", eventID);
    analEvent.addMetric("EventClass", (double) eventClass);
    addAttribute(analEvent, "State", stateString);
    analEvent.addMetric("Stage", (double) stageNumber);
    addAttribute(analEvent, "AnalyticsID", analyticsID);
    analEvent.addMetric("TransactionAverageTime", (double) transactionAverageTime);
    analEvent.addMetric("TransactionServerTime", (double) transactionServerTime);
    analEvent.addMetric("ClientWaitTime", (double) clientWaitTime);
    analEvent.addMetric("TransmitTime", (double) transmitTime);
    analEvent.addMetric("PreTransmitTime", (double) preTransmitTime);
    analEvent.addMetric("PostTransmitTime", (double) postTransmitTime);
    analEvent.addMetric("AppStartTime", (double) RouterCheckGlobalData.getApplicationStartTime());
    // Empty optional fields are left out instead of being stored as empty attributes. That is how
    // logCrash's empty serial, session and user input strings vanish from the event.
    if (!StringUtil.isEmpty(serialNumber))
      addAttribute(analEvent, "SerialNumber", serialNumber);
    if (!StringUtil.isEmpty(sessionID))
      addAttribute(analEvent, "SessionID", sessionID);
    if (!StringUtil.isEmpty(memoryStatus))
      addAttribute(analEvent, "MemoryStatus", memoryStatus);
    if (!StringUtil.isEmpty(applicationStatus))
      addAttribute(analEvent, "ApplicationStatus" , applicationStatus);
    if (!StringUtil.isEmpty(additionalInformation))
      addAttribute(analEvent, "AdditionalInfo",  additionalInformation);
    if (!StringUtil.isEmpty(userInput))
      addAttribute(analEvent, "UserInput", userInput);
    // The location is serialized fresh for each event, so it reflects where the device is at
    // recording time.
    addAttribute(analEvent, "Location", RouterCheckAndroidGlobals.getTelreriaLocation().serialized());

    return analEvent;
  }

  /**
   * All six timing metrics are passed as zero, because a plain event belongs to no transaction.
   * The event is only queued in the event client and is sent at the next flush.
   */
  public void logEvent(String eventID,
                       int eventClass,
                       String stateString,
                       int stageNumber,
                       String analyticsID,
                       String serialNumber,
                       String sessionID,
                       String memoryStatus,
                       String applicationStatus,
                       String additionalInformation,
                       String userInput) {
    if (analytics == null) return;
    AnalyticsEvent analEvent = getAnalEvent(eventID,
                                            eventClass,
                                            stateString,
                                            stageNumber,
                                            analyticsID,
                                            serialNumber,
                                            sessionID,
                                            memoryStatus,
                                            applicationStatus,
                                            additionalInformation,
                                            0,
                                            0,
                                            0,
                                            0,
                                            0,
                                            0,
                                            userInput);
    analytics.getEventClient().recordEvent(analEvent);
    debug(eventClass);
  }

  public void logCrash(String eventID,
                       String analyticsID,
                       String memoryStatus,
                       String applicationStatus,
                       Throwable th) {
    // Crash events use fixed class 5000, state "None" and stage 5. The stack trace goes into
    // AdditionalInfo, which is chunked when longer than 100 characters. No flush is made here, so
    // the crash event waits for the next flushSubmissions or onPause.
    logEvent(eventID, 5000, "None", 5, analyticsID, "", "", memoryStatus, applicationStatus, Debug.getStackTraceInformation(th), "");
  }

  public AnalyticsTransaction startTransaction(String eventID,
                                               int eventClass,
                                               int stageNumber,
                                               String analyticsID,
                                               String serialNumber,
                                               String sessionID,
                                               long transactionAverageTime){
    // A transaction object is returned even without analytics, so callers can always pass it to
    // endTransaction without a null check.
    if (analytics == null) return new AnalyticsTransaction(eventClass, stageNumber, analyticsID, transactionAverageTime);
    AnalyticsEvent analEvent = getAnalEvent(eventID,
                                            eventClass,
                                            "Start",
                                            stageNumber,
                                            analyticsID,
                                            serialNumber,
                                            sessionID,
                                            "",
                                            "",
                                            "",
                                            transactionAverageTime,
                                            0,
                                            0,
                                            0,
                                            0,
                                            0,
                                            "");
    // Record the event with the Amazon Mobile Analytics event client
    analytics.getEventClient().recordEvent(analEvent);

    // Built after the Start event has been recorded, with the same class, stage, ID and average
    // time it carried.
    return new AnalyticsTransaction(eventClass, stageNumber, analyticsID, transactionAverageTime);
  }

  /**
   * Fills the End event from the transaction plus the caller's server, wait and transmit timings.
   * The transaction is read only after the analytics check, so a null transaction goes unnoticed
   * when initialisation failed.
   */
  public void endTransaction(AnalyticsTransaction at,
                             String eventID,
                             String serialNumber,
                             String sessionID,
                             String memoryStatus,
                             String applicationStatus,
                             String additionalInformation,
                             long transactionServerTime,
                             long clientWaitTime,
                             long transmitTime,
                             long preTransmitTime,
                             long postTransmitTime) {
    if (analytics == null) return;
    AnalyticsEvent analEvent = getAnalEvent(eventID,
                                            at.getEventClass(),
                                            "End",
                                            at.getStage(),
                                            at.getAnalyticsID(),
                                            serialNumber,
                                            sessionID,
                                            memoryStatus,
                                            applicationStatus,
                                            additionalInformation,
                                            at.getTransactionAverageTime(),
                                            transactionServerTime,
                                            clientWaitTime,
                                            transmitTime,
                                            preTransmitTime,
                                            postTransmitTime,
                                            "");
    // The elapsed time comes from the transaction object, not from the caller's timings.
    analEvent.addMetric("ElapsedTime", (double) at.timeInMillis());
    // Record the event with the Amazon Mobile Analytics event client
    analytics.getEventClient().recordEvent(analEvent);
    debug(at.getEventClass());
  }

  /**
   * Leaving the foreground both pauses the session and pushes out every event recorded so far.
   */
  public void onPause() {
    if (analytics == null) return;
    analytics.getSessionClient().pauseSession();
    flushSubmissions();
  }

  public void onResume() {
    if (analytics == null) return;
    // Resuming sends nothing; queued events wait for the next flush.
    analytics.getSessionClient().resumeSession();
  }

  /**
   * Submission failures are logged and swallowed, so callers cannot tell whether events were sent.
   * In asynchronous mode this returns as soon as the manager is queued.
   */
  public void flushSubmissions() {
    if (analytics == null) return;
    try {
      submitter.flushSubmissionQueue(analytics);
    }
    catch (TelreriaException se) {
      DebugLog.addStackTraceInformation(se);
    }
  }

  private void debug(int eventClass) {
  }

  /**
   * Writes every attribute and then every metric of an event to the debug log, one line per key,
   * in whatever order the maps give.
   */
  private void dumpAnalyticsEvent(AnalyticsEvent analEvent) {
    Map<String,String> attributes = analEvent.getAllAttributes();
    Set<String> keys = attributes.keySet();
    Iterator<String> it = keys.iterator();
    while (it.hasNext()) {
      String key = it.next();
      DebugLog.add("Attibute: " + key + "   Value: " + attributes.get(key));
    }
    Map<String,Double> metrics = analEvent.getAllMetrics();
    keys = metrics.keySet();
    it = keys.iterator();
    while (it.hasNext()) {
      String key = it.next();
      DebugLog.add("Metric: " + key + "   Value: " + metrics.get(key));
    }
  }

}
