/*
 * Keeps the client version in one static field, which is "" until setClientVersion is called.
 */
package com.Telreria.RouterCheck.fetcher;

/**
 * The client's version name (set at start-up from the app's manifest), as sent to the server and
 * to analytics.
 */
public class ProductInformationFetcher {

    /**
     * volatile, so a version set on one thread is seen by the others.
     */
    private static volatile String clientVersion = "";

    public static String getClientVersion() {
        return clientVersion;
    }

    public static void setClientVersion(final String version) {
        clientVersion = version;
    }
}
