package com.amazonaws.mobileconnectors.amazonmobileanalytics;

/**
 * STAND-IN for the settings of the outside com.amazonaws mobile analytics library (the service is
 * not rebuilt): whether events may also be delivered over mobile data.
 */
public class AnalyticsConfig
{
  private boolean allowsWANDelivery;

  public AnalyticsConfig withAllowsWANDelivery(boolean allowsWANDelivery)
  {
    this.allowsWANDelivery = allowsWANDelivery;
    return this;
  }
}
