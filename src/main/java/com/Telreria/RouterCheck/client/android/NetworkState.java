package com.Telreria.RouterCheck.client.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.Telreria.RouterCheck.BasicInformation;
import com.Telreria.RouterCheck.status.RouterConnectionStatusInformation;
import com.Telreria.RouterCheckClient.fetcher.InformationFetcher;
import com.Telreria.RouterCheckClient.fetcher.StatusInformationFetcher;
import com.Telreria.util.debug.DebugLog;
import com.Telreria.util.error.TelreriaException;
import com.Telreria.util.net.ConnectivityState;
import com.Telreria.util.net.DNS.DNSInfo;
import com.Telreria.util.net.MACAddress.MACAddressInformation;
import com.Telreria.util.net.TelreriaURL;
import com.Telreria.util.net.URLInfo;
import com.Telreria.util.net.WifiState;

import java.util.List;
import java.util.Vector;

/**
 * This class manages getting the network state.
 */
public class NetworkState extends InformationFetcher implements StatusInformationFetcher {

    /** The Android context. */
    private Context context;

    /**
     * Constructor.
     * 
     * @param androidContext
     *            The Android context.
     */
    public NetworkState(final Context androidContext) {
        super();
        this.context = androidContext;
    }

    /**
     * The result always holds exactly one entry, the current network state. stopFetching(0) is
     * reached only if getNetworkState returns normally.
     */
    @Override
    public Vector<RouterConnectionStatusInformation> getAllIPAddresses() {
        this.startFetching("getAllIPAddresses");
        final Vector<RouterConnectionStatusInformation> result = new Vector<RouterConnectionStatusInformation>();
        result.add(this.getNetworkState());
        this.stopFetching(0);
        return result;
    }

    /**
     * Converts an int to an IP address.
     * 
     * @param ip
     *            The integer representation of the IP address.
     * @return The string representation, e.g., 192.168.1.2.
     */
    private static String int2IP(final int ip) {
        return String.format("%d.%d.%d.%d", ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF);
    }

    /**
     * Returns the wifiManager.
     * 
     * @param androidContext
     *            The Android context.
     * @return The wifi manager.
     */
    private static WifiManager getWifiManager(final Context androidContext) {
        // Obtain a reference to the WifiManager for managing the state of
        // Wi-Fi on the device. The fundamental entry point
        // to the Wi-Fi network stack.
        // Get the Wifi manager for this system service
        return (WifiManager) androidContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns the WiFi information.
     * 
     * @return The WiFi information, or null if WiFi is not enabled.
     */
    public WifiInfo getWifiInfo() {
        // Get the Wifi manager for this system service
        WifiInfo wifiInfo = null;
        final WifiManager wifiManager = NetworkState.getWifiManager(this.context);
        // Returns null while WiFi is disabled, so callers must check before use.
        if (wifiManager.isWifiEnabled()) {
            // Get the info associated with this wifi manager
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    /**
     * Gets the connectivity related state.
     * 
     * @return The connectivity related state, one entry per network.
     */
    private ConnectivityState[] getConnectivity() {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result has the same length and order as this array. Each state is stored as its enum
        // ordinal, so it depends on the declaration order of NetworkInfo.State.
        final NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        final ConnectivityState[] result = new ConnectivityState[networkInfo.length];
        for (int i = 0; i < networkInfo.length; i++) {
            result[i] = new ConnectivityState(networkInfo[i].getTypeName(), networkInfo[i].getState().ordinal());
        }
        DebugLog.add("Connectivity State " + ConnectivityState.toString(result));
        return result;
    }

    /**
     * Checks the network state.
     * 
     * @return Returns the network state (including WiFi).
     */
    public RouterConnectionStatusInformation getNetworkState() {
        DebugLog.add("Getting network state");
        final WifiManager wifiManager = NetworkState.getWifiManager(this.context);
        DebugLog.add("Manager: " + wifiManager.toString());
        DebugLog.add("Wifi: " + wifiManager.isWifiEnabled());

        // Get the DHCP information.
        final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        DebugLog.add("DHCP: " + dhcpInfo.toString());
        DebugLog.add("Gateway: " + dhcpInfo.gateway);
        DebugLog.add("IP: " + dhcpInfo.ipAddress);
        String gatewayIPAddressString = NetworkState.int2IP(dhcpInfo.gateway);

        // Hack for testing on the Chrome app.
        if (BasicInformation.isOnChrome()) {
            gatewayIPAddressString = "192.168.1.1";
        }
        final String dns1IPAddressString = NetworkState.int2IP(dhcpInfo.dns1);
        final String dns2IPAddressString = NetworkState.int2IP(dhcpInfo.dns2);
        // Check the IP address.
        final String myIPAddress = NetworkState.int2IP(dhcpInfo.ipAddress);

        // Check the MAC address of the adapter. There may be one or more adapters on the device.
        String myMACAddress;
        try {
            // The adapter is looked up by the DHCP-assigned address. On failure the "Unknown MAC"
            // placeholder lets the status object still be built.
            myMACAddress = TelreriaURL.getMyMACAddress(myIPAddress);
        } catch (final TelreriaException e) {
            DebugLog.addStackTraceInformation(e);
            myMACAddress = "Unknown MAC";
        }

        final DNSInfo dnsInfo = new DNSInfo(dns1IPAddressString, dns2IPAddressString);
        // The router's page is assumed to be at the gateway address, port 80, path "/".
        final URLInfo linksysURLInfo = new URLInfo(gatewayIPAddressString, 80, "/", "", false);

        WifiState wifiState;
        if (wifiManager.isWifiEnabled()) { // returns false even if WiFi state is "disabling"
            DebugLog.add("WiFi is enabled");
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // Take the capabilities of the scanned network whose BSSID matches the connected one.
            String securitySetting = "Could not determine - perhaps the Location permission has been disabled";
            // The list may be null or empty, for example without location permission. In that case
            // the default text above stays as the security setting.
            final List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (final ScanResult result : results) {
                    if ((wifiInfo != null) &&
                            (wifiInfo.getBSSID() != null) &&
                            (result != null) &&
                            (wifiInfo.getBSSID().equals(result.BSSID))) {
                        // There is no break, so if several scan entries share the connected BSSID,
                        // the last one wins.
                        securitySetting = result.capabilities;
                    }
                }
            }
            DebugLog.add("Found capabilities: " + securitySetting);

            wifiState =
                    new WifiState(wifiInfo.getSSID(), wifiInfo.getBSSID(), wifiInfo.getLinkSpeed(), securitySetting,
                            this.getConnectivity());
        } else {
            // Even with WiFi off, the per-network connectivity is kept so the active network type
            // can still be reported.
            wifiState = WifiState.getNULL(this.getConnectivity());
        }

        return new RouterConnectionStatusInformation(linksysURLInfo, wifiState, dnsInfo, myIPAddress, myMACAddress);
    }

    /**
     * Returns the MAC address of the device.
     * 
     * @return The MAC address.
     */
    public String getMACAddress() {
        // This repeats the lookup in getNetworkState on its own, independent of any status already
        // built.
        final WifiManager wifiManager = NetworkState.getWifiManager(this.context);
        // Check the IP address.
        final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        final String myIPAddress = NetworkState.int2IP(dhcpInfo.ipAddress);
        // Check the MAC address of the adapter. There may be one or more adapters on the device.
        String myMACAddress;
        try {
            myMACAddress = TelreriaURL.getMyMACAddress(myIPAddress);
        } catch (final TelreriaException e) {
            DebugLog.addStackTraceInformation(e);
            myMACAddress = "Unknown MAC";
        }
        return myMACAddress;
    }

    /**
     * Returns the MAC address of the router.
     * 
     * @return The MAC address.
     */
    public String getRouterMACAddress() {
        // Returns the connected access point's BSSID in normalized form. Returns "Unknown MAC"
        // when WiFi is off or no BSSID is reported.
        final WifiInfo wifiInfo = this.getWifiInfo();
        String result;
        if (wifiInfo == null) {
            result = "Unknown MAC";
        } else {
            final String text = wifiInfo.getBSSID();
            if (text == null) {
                result = "Unknown MAC";
            } else {
                result = MACAddressInformation.normalizeMACAddress(text);
            }
        }
        return result;
    }

    /** A test phone MAC address. */
    private static final String TEST_PHONE_A_MAC_ADDRESS = "60:af:6d:3e:c9:43";
    /** A test phone MAC address. */
    private static final String SAMSUNG_TEST_PHONE_MAC_ADDRESS = "a0:0b:ba:e0:78:1d";
    /** A test phone MAC address. */
    private static final String TEST_PHONE_B_MAC_ADDRESS = "88:c9:d0:f8:4a:2f";

    /**
     * Checks whether the device is a test device.
     * 
     * @return Returns true only if the device is a test device.
     */
    public boolean isTestDevice() {
        // getMACAddress runs a new lookup for each comparison, up to three times. The comparisons
        // ignore case, and a failed lookup returns "Unknown MAC", which matches none of them, so
        // the result is false.
        return (this.getMACAddress().equalsIgnoreCase(NetworkState.TEST_PHONE_A_MAC_ADDRESS)) ||
                (this.getMACAddress().equalsIgnoreCase(NetworkState.SAMSUNG_TEST_PHONE_MAC_ADDRESS)) ||
                (this.getMACAddress().equalsIgnoreCase(NetworkState.TEST_PHONE_B_MAC_ADDRESS));
    }
}
