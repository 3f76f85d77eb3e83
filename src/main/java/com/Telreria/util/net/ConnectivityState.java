/*
 * Pairs a network type name with a state ordinal, and answers whether that network is connected
 * and how it reads as text, alone or in an array.
 */
package com.Telreria.util.net;

/**
 * The state of one network, such as WIFI or MOBILE, kept as the ordinal of Android's
 * NetworkInfo.State (the names below are in that order).
 */
public class ConnectivityState
{
  private static final String[] STATES = { "CONNECTING", "CONNECTED", "SUSPENDED", "DISCONNECTING", "DISCONNECTED", "UNKNOWN" };

  /** NetworkInfo.State.CONNECTED.ordinal(). */
  private static final int CONNECTED = 1;

  private final String typeName;

  private final int stateOrdinal;

  public ConnectivityState(String typeName, int stateOrdinal)
  {
    this.typeName = typeName;
    this.stateOrdinal = stateOrdinal;
  }

  public String getTypeName()
  {
    return typeName;
  }

  public boolean isConnected()
  {
    return stateOrdinal == CONNECTED;
  }

  /**
   * E.g. "WIFI: CONNECTED".
   */
  @Override
  public String toString()
  {
    // stateOrdinal must lie between 0 and 5, or indexing STATES fails.
    return typeName + ": " + STATES[stateOrdinal];
  }

  /**
   * All states, e.g. "[WIFI: CONNECTED, MOBILE: DISCONNECTED]".
   */
  public static String toString(ConnectivityState[] states)
  {
    // Each element prints through the instance toString; a null array gives "null".
    return java.util.Arrays.toString(states);
  }
}
