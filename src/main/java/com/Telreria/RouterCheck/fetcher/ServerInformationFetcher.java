/*
 * Implements each server call through one shared send. The request is written as XML into memory,
 * posted to the server URL plus the call's path, and the reply is read back as the class of the
 * empty response passed in. Any throwable on the way becomes an error on that empty object, so
 * callers always get a response and check error(). The debug flag only adds the body and answer
 * code to DebugLog; failures are logged either way.
 */
package com.Telreria.RouterCheck.fetcher;

import com.Telreria.RouterCheck.BasicInformation;
import com.Telreria.RouterCheck.data.GCMIdentifierRequest;
import com.Telreria.RouterCheck.data.GCMIdentifierResponse;
import com.Telreria.RouterCheck.data.RouterCheckResponse;
import com.Telreria.RouterCheck.data.StartupRequest;
import com.Telreria.RouterCheck.data.StartupResponse;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.RouterCheck.status.ContestEntryResponse;
import com.Telreria.util.debug.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.xml.bind.JAXB;

/**
 * Talks to the server at BasicInformation.getServerURL(): each request goes as XML (JAXB) by HTTP
 * POST to its own path, and the XML answer becomes the response. A server that can't be reached
 * gives error 1037, any other failure (e.g. a bad answer) error 1030; nothing is thrown.
 */
public class ServerInformationFetcher implements ServerInformationFetcherInterface {

    /**
     * When true, each request body and each answer's error code go to DebugLog.
     */
    private final boolean debug;

    public ServerInformationFetcher(final boolean debug) {
        this.debug = debug;
    }

    @Override
    public StartupResponse startup(final StartupRequest request) {
        // Each call passes a new empty response, which both names the class to unmarshal and
        // becomes the result on failure.
        return send("/startup", request, new StartupResponse());
    }

    @Override
    public GCMIdentifierResponse storeGCMIdentifier(final GCMIdentifierRequest request) {
        return send("/gcmIdentifier", request, new GCMIdentifierResponse());
    }

    @Override
    public ContestEntryResponse processContestEntry(final ContestEntryRecord record) {
        return send("/contestEntry", record, new ContestEntryResponse());
    }

    /**
     * Posts the request and reads the answer as the class of emptyResponse, which is returned
     * with the error set when the exchange fails.
     */
    @SuppressWarnings("unchecked")
    private <T extends RouterCheckResponse> T send(final String path, final Object request, final T emptyResponse) {
        // Built before the try, so the catch can log the URL and store it as the error's
        // additional information.
        final String url = BasicInformation.getServerURL() + path;
        try {
            // JAXB.marshal names a class without @XmlRootElement (ContestEntryRecord) after the class.
            final ByteArrayOutputStream xml = new ByteArrayOutputStream();
            // Marshalling into a buffer first means a request that can't be serialized fails
            // before any connection opens, and the debug log can show the exact body.
            JAXB.marshal(request, xml);
            if (debug) {
                DebugLog.add("POST " + url + "\n" + xml);
            }
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream, which otherwise throws.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                xml.writeTo(out);
            }
            // For an HTTP error status getInputStream throws; that is not a SocketException, so it
            // ends as error 1030.
            try (InputStream in = connection.getInputStream()) {
                // The unchecked cast holds because getClass returns the runtime class of the T
                // object.
                final T response = JAXB.unmarshal(in, (Class<T>) emptyResponse.getClass());
                if (debug) {
                    DebugLog.add("Answer from " + url + ": error " + response.getErrorID());
                }
                return response;
            }
        } catch (final Throwable t) {
            DebugLog.add("Server call " + url + " failed: " + t);
            // No connection (refused, reset, no route, unknown host) means the server is not
            // reachable; anything else is a failed exchange.
            final boolean unreachable = t instanceof SocketException || t instanceof UnknownHostException;
            // The URL becomes the additional information and the throwable the stack trace.
            emptyResponse.setError(unreachable ? 1037 : 1030, url, t);
            return emptyResponse;
        }
    }
}
