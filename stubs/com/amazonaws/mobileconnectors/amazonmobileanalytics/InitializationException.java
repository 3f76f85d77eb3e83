package com.amazonaws.mobileconnectors.amazonmobileanalytics;

/**
 * STAND-IN for the start-up failure of the outside com.amazonaws mobile analytics library (the
 * service is not rebuilt): thrown by MobileAnalyticsManager.getOrCreateInstance.
 */
@SuppressWarnings("serial")
public class InitializationException extends Exception
{
  public InitializationException(String message)
  {
    super(message);
  }
}
