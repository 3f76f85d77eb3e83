/*
 * Answers two questions from the WiFi state given at construction: whether WiFi is on with a
 * connected WiFi network, and which other type of network is connected. Both walk the connectivity
 * list from WifiState and compare type names without regard to case.
 */
package com.Telreria.RouterCheck.status;

import com.Telreria.util.net.ConnectivityState;
import com.Telreria.util.net.DNS.DNSInfo;
import com.Telreria.util.net.URLInfo;
import com.Telreria.util.net.WifiState;

/**
 * The device's view of its network when a check starts: the router's address, the WiFi state with
 * every network's connectivity, the DNS servers and the device's own IP and MAC addresses.
 */
public class RouterConnectionStatusInformation {

    /** Only the WiFi state is read so far; the other parts are not kept. */
    private final WifiState wifiState;

    public RouterConnectionStatusInformation(final URLInfo routerURL, final WifiState wifiState, final DNSInfo dnsInfo, final String myIP, final String myMAC) {
        this.wifiState = wifiState;
    }

    /**
     * True when WiFi is on and its network is connected, so the router can be checked.
     */
    public boolean isProperlyConnectedToNetwork() {
        // WiFi being off decides at once, whatever the list holds.
        if (!wifiState.isWifiOn()) {
            return false;
        }
        for (final ConnectivityState state : wifiState.getConnectivity()) {
            if ("WIFI".equalsIgnoreCase(state.getTypeName()) && state.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type of the connected network other than WiFi (e.g. "MOBILE"), or "None" when no such
     * network is connected.
     */
    public String getConnectivityType() {
        // The first connected non-WiFi entry wins, so when there are several the list order
        // decides.
        for (final ConnectivityState state : wifiState.getConnectivity()) {
            if (!"WIFI".equalsIgnoreCase(state.getTypeName()) && state.isConnected()) {
                return state.getTypeName();
            }
        }
        return "None";
    }
}
