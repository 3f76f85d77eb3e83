package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import com.Telreria.util.debug.DebugLog;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the manager of the outside com.amazonaws mobile analytics library, which no package
 * registry here serves. The analytics service is not rebuilt: recorded events are kept in memory
 * and submitEvents writes them to the app's log (DebugLog) and clears them.
 */
public class MobileAnalyticsManager
{
  private static final Map<String, MobileAnalyticsManager> INSTANCES = new HashMap<String, MobileAnalyticsManager>();

  private final EventClient eventClient = new EventClient();

  private final SessionClient sessionClient = new SessionClient();

  /**
   * One manager per application id for the whole process.
   *
   * @throws InitializationException when the application id is empty
   */
  public static synchronized MobileAnalyticsManager getOrCreateInstance(Context context, String appId, Regions region,
      CognitoCachingCredentialsProvider credentialsProvider, AnalyticsConfig config) throws InitializationException
  {
    if (appId == null || appId.isEmpty())
    {
      throw new InitializationException("No application id");
    }
    MobileAnalyticsManager manager = INSTANCES.get(appId);
    if (manager == null)
    {
      manager = new MobileAnalyticsManager();
      INSTANCES.put(appId, manager);
    }
    return manager;
  }

  public EventClient getEventClient()
  {
    return eventClient;
  }

  public SessionClient getSessionClient()
  {
    return sessionClient;
  }

  /**
   * Creates, records and submits events.
   */
  public static class EventClient
  {
    private final List<AnalyticsEvent> recorded = new ArrayList<AnalyticsEvent>();

    public AnalyticsEvent createEvent(String eventType)
    {
      return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event)
    {
      recorded.add(event);
    }

    /**
     * Hands every recorded event to the log, then forgets them.
     */
    public synchronized void submitEvents()
    {
      for (AnalyticsEvent event : recorded)
      {
        DebugLog.add(event.toString());
      }
      recorded.clear();
    }
  }

  /**
   * Pauses and resumes the usage session, recording an event for each.
   */
  public class SessionClient
  {
    public void pauseSession()
    {
      eventClient.recordEvent(eventClient.createEvent("Session paused"));
    }

    public void resumeSession()
    {
      eventClient.recordEvent(eventClient.createEvent("Session resumed"));
    }
  }
}
