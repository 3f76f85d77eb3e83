/*
 * Gives fetchers a timing log: startFetching records the name and start time, and stopFetching
 * logs the elapsed milliseconds with a result code.
 */
package com.Telreria.RouterCheckClient.fetcher;

import com.Telreria.util.debug.DebugLog;

/**
 * Base of the client's fetchers: logs each fetch and how long it took.
 */
public class InformationFetcher {

    private String fetchName;
    private long fetchStart;

    public InformationFetcher() {
    }

    protected void startFetching(final String name) {
        fetchName = name;
        fetchStart = System.currentTimeMillis();
        DebugLog.add("Fetching " + name);
    }

    /**
     * Needs a prior startFetching; an instance times one fetch at a time, since a second start
     * overwrites the name and time.
     */
    protected void stopFetching(final int resultCode) {
        DebugLog.add("Fetched " + fetchName + " (result " + resultCode + ") in " + (System.currentTimeMillis() - fetchStart) + " ms");
    }
}
