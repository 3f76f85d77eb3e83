/*
 * Holds one WiFi reading together with the state of every network; only the on flag and the
 * network states can be read back.
 */
package com.Telreria.util.net;

/**
 * The WiFi connection (network name, access point, link speed in Mbps, security) with the state
 * of every network; getNULL gives the state with WiFi off.
 */
public class WifiState
{
  private final String ssid;

  private final String bssid;

  private final int linkSpeed;

  private final String security;

  private final ConnectivityState[] connectivity;

  private boolean wifiOn = true;

  public WifiState(String ssid, String bssid, int linkSpeed, String security, ConnectivityState[] connectivity)
  {
    this.ssid = ssid;
    this.bssid = bssid;
    this.linkSpeed = linkSpeed;
    this.security = security;
    this.connectivity = connectivity;
  }

  public static WifiState getNULL(ConnectivityState[] connectivity)
  {
    WifiState result = new WifiState("", "", 0, "", connectivity);
    // Set after construction because the constructor always leaves wifiOn true; the network states
    // are still kept, so an off WiFi can report the others.
    result.wifiOn = false;
    return result;
  }

  public boolean isWifiOn()
  {
    return wifiOn;
  }

  public ConnectivityState[] getConnectivity()
  {
    // The same array given to the constructor, not a copy.
    return connectivity;
  }
}
