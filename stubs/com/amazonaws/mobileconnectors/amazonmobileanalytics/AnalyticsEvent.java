package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN for an event of the outside com.amazonaws mobile analytics library (the service is not
 * rebuilt): a name with text attributes and numeric metrics.
 */
public class AnalyticsEvent
{
  private final String eventType;

  private final Map<String, String> attributes = new TreeMap<String, String>();

  private final Map<String, Double> metrics = new TreeMap<String, Double>();

  AnalyticsEvent(String eventType)
  {
    this.eventType = eventType;
  }

  public void addAttribute(String name, String value)
  {
    attributes.put(name, value);
  }

  public void addMetric(String name, Double value)
  {
    metrics.put(name, value);
  }

  public Map<String, String> getAllAttributes()
  {
    return new TreeMap<String, String>(attributes);
  }

  public Map<String, Double> getAllMetrics()
  {
    return new TreeMap<String, Double>(metrics);
  }

  /**
   * E.g. "Event 1 : Stage {SerialNumber=123} {Stage=1.0}".
   */
  @Override
  public String toString()
  {
    return "Event " + eventType + " " + attributes + " " + metrics;
  }
}
