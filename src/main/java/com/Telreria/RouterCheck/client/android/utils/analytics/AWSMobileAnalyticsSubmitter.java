/*
 * Sends the events recorded in a MobileAnalyticsManager, either on the caller's thread or on one
 * background worker, a choice fixed in the constructor. In asynchronous mode, flushSubmissionQueue
 * places the manager in a blocking queue, and run, looping without end, takes it and calls
 * submitOnce, so the queue acts as a wake-up signal.
 */
package com.Telreria.RouterCheck.client.android.utils.analytics;

import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.error.TelreriaException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AWSMobileAnalyticsSubmitter implements Runnable{

  private boolean submitAsynchronously;
  private BlockingQueue<MobileAnalyticsManager> queue;

  public AWSMobileAnalyticsSubmitter(boolean submitAsynchronously) {
    this.submitAsynchronously = submitAsynchronously;
    this.queue = new LinkedBlockingQueue<MobileAnalyticsManager>();
    // The worker thread starts here and has no stop condition, so it runs for as long as the
    // process does.
    if (submitAsynchronously) {
      Thread processorThread = new Thread(this);
      processorThread.setName("AWSMobileAnalyticsSubmitter");
      processorThread.start();
    }
  }

  public void flushSubmissionQueue(MobileAnalyticsManager analytics) throws TelreriaException {
    DebugLog.add("In Submitter, performing Submit");
    if (submitAsynchronously) {
      // This keeps at most one pending flush. If the worker has already taken the manager and is
      // mid-submit, the queue is empty again, so a second flush is queued and runs after the
      // first.
      if (queue.isEmpty()) {
        DebugLog.add("Queue is empty, going to submit");
        queue.add(analytics);
      }
      else
        DebugLog.add("Queue is not empty, not putting more in");
    }
    else
      submitOnce(analytics);
  }

  public void run() {
    while(true) {
      // Catching everything inside the loop keeps the worker alive after a failed submission.
      try {
        MobileAnalyticsManager analytics = queue.take();
        DebugLog.add("In submitter, removed from queue");
        submitOnce(analytics);
      }
      catch (Throwable t) {
        DebugLog.addStackTraceInformation(t);
      }
    }
  }

  /**
   * Callers in synchronous mode run this on their own thread and block until submitEvents returns
   * or fails.
   */
  public void submitOnce(MobileAnalyticsManager analytics) throws TelreriaException {
    try {
      // Submit the recorded events to Amazon Mobile Analytics
      analytics.getEventClient().submitEvents();
      DebugLog.add("###############################################################");
      DebugLog.add("###############################################################");
      DebugLog.addTimeStamp("Submitted to AWS Mobile Analytics");
      DebugLog.add("###############################################################");
      DebugLog.add("###############################################################");
    }
    catch (Throwable t) {
      // Any throwable is wrapped, so callers see only TelreriaException.
      throw new TelreriaException(t);
    }
  }

}
