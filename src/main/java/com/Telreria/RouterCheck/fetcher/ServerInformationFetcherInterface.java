/*
 * Declares the three server calls as plain request-to-response methods, which
 * ServerInformationFetcher implements over HTTP, so callers can hold any implementation.
 */
package com.Telreria.RouterCheck.fetcher;

import com.Telreria.RouterCheck.data.GCMIdentifierRequest;
import com.Telreria.RouterCheck.data.GCMIdentifierResponse;
import com.Telreria.RouterCheck.data.StartupRequest;
import com.Telreria.RouterCheck.data.StartupResponse;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.RouterCheck.status.ContestEntryResponse;

/**
 * The calls the app makes to the RouterCheck server. None throws: a failure comes back as a
 * response whose error() is true.
 */
public interface ServerInformationFetcherInterface {

    /**
     * The answer's serial number means something only when error() is false.
     */
    StartupResponse startup(StartupRequest request);

    GCMIdentifierResponse storeGCMIdentifier(GCMIdentifierRequest request);

    ContestEntryResponse processContestEntry(ContestEntryRecord record);
}
