/*
 * Keeps the start id and start time in static fields for the whole process, and builds the client
 * summary and server fetcher on demand. The getters are synchronized with the setter, so readers
 * never see a new id paired with an old time.
 */
package com.Telreria.RouterCheck;

import com.Telreria.RouterCheck.fetcher.ProductInformationFetcher;
import com.Telreria.RouterCheck.fetcher.ServerInformationFetcher;
import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;

/**
 * Process-wide facts every analytics event and server call shares: the application start (set
 * once per process) and a one-line summary of client and device.
 */
public class RouterCheckGlobalData {

    /**
     * A zero time doubles as "not yet recorded", which is why setApplicationStart tests the time
     * and not the id.
     */
    private static String applicationStartID = "";
    private static long applicationStartTime;

    /**
     * Client version, Android level and device, e.g. "RouterCheck 1.0 | Android 35 | Google Pixel".
     */
    public static String getApplicationBasicInfo() {
        return "RouterCheck " + ProductInformationFetcher.getClientVersion() + " | Android " + android.os.Build.VERSION.SDK_INT
                + " | " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    /**
     * A fetcher for the server at BasicInformation.getServerURL(); in debug mode it logs each
     * exchange.
     */
    public static ServerInformationFetcherInterface getServerInformationFetcher(final boolean debug) {
        // Each call builds a new fetcher and none is cached, so the debug flag of each call takes
        // effect.
        return new ServerInformationFetcher(debug);
    }

    /**
     * Records the start of the application; only the first call in a process counts.
     */
    public static synchronized void setApplicationStart(final String startID) {
        // A later call's id is dropped even when it differs, because the time is no longer zero.
        if (applicationStartTime == 0) {
            applicationStartID = startID;
            applicationStartTime = System.currentTimeMillis();
        }
    }

    /** The start id, "" before the start is recorded. */
    public static synchronized String getApplicationStartID() {
        return applicationStartID;
    }

    /** The start time in milliseconds, 0 before the start is recorded. */
    public static synchronized long getApplicationStartTime() {
        return applicationStartTime;
    }
}
