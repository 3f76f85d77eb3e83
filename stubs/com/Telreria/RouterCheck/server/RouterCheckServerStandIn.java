package com.Telreria.RouterCheck.server;

import com.Telreria.RouterCheck.data.GCMIdentifierRequest;
import com.Telreria.RouterCheck.data.GCMIdentifierResponse;
import com.Telreria.RouterCheck.data.RouterCheckResponse;
import com.Telreria.RouterCheck.data.StartupRequest;
import com.Telreria.RouterCheck.data.StartupResponse;
import com.Telreria.RouterCheck.status.ContestEntryRecord;
import com.Telreria.RouterCheck.status.ContestEntryResponse;
import com.Telreria.util.string.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.xml.bind.JAXB;

/**
 * STAND-IN for the maker's RouterCheck server, which can't be had. A small HTTP server on the
 * loopback address that reads the app's XML requests with the app's own classes, keeps what it
 * receives in memory and answers with the response classes' XML:
 * POST /startup (no serial number: a new one is issued; one it issued: confirmed; any other:
 * error 1009), /gcmIdentifier (stored under its serial number) and /contestEntry (stored); the
 * last two need a serial number (else error 1032). Each request is printed to System.out.
 * Run: main(port), default 8085; tests use start(0) and stop().
 */
public class RouterCheckServerStandIn {

    private static HttpServer server;
    private static final Set<String> issuedSerialNumbers = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> gcmIdentifiers = new ConcurrentHashMap<>();
    private static final List<ContestEntryRecord> contestEntries = new CopyOnWriteArrayList<>();

    public static void main(final String[] args) throws IOException {
        final int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("RouterCheck server stand-in at http://localhost:" + port);
    }

    /**
     * Starts the server with empty stores on the port (0: a free one) and returns the port.
     */
    public static synchronized int start(final int port) throws IOException {
        issuedSerialNumbers.clear();
        gcmIdentifiers.clear();
        contestEntries.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/startup", exchange -> answer(exchange, StartupRequest.class, RouterCheckServerStandIn::startup));
        server.createContext("/gcmIdentifier", exchange -> answer(exchange, GCMIdentifierRequest.class, RouterCheckServerStandIn::storeGCMIdentifier));
        server.createContext("/contestEntry", exchange -> answer(exchange, ContestEntryRecord.class, RouterCheckServerStandIn::storeContestEntry));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The GCM identifier stored under the serial number, or null. */
    public static String getGCMIdentifier(final String serialNumber) {
        return gcmIdentifiers.get(serialNumber);
    }

    /** The contest entries received, oldest first. */
    public static List<ContestEntryRecord> getContestEntries() {
        return contestEntries;
    }

    private static StartupResponse startup(final StartupRequest request) {
        final StartupResponse response = new StartupResponse();
        String serialNumber = request.getSerialNumber();
        if (StringUtil.isEmpty(serialNumber)) {
            serialNumber = UUID.randomUUID().toString();
            issuedSerialNumbers.add(serialNumber);
        }
        if (issuedSerialNumbers.contains(serialNumber)) {
            response.setSerialNumber(serialNumber);
        } else {
            response.setError(1009, serialNumber, null);
        }
        return response;
    }

    private static GCMIdentifierResponse storeGCMIdentifier(final GCMIdentifierRequest request) {
        final GCMIdentifierResponse response = new GCMIdentifierResponse();
        if (StringUtil.isEmpty(request.getSerialNumber())) {
            response.setError(1032, "GCM identifier", null);
        } else {
            gcmIdentifiers.put(request.getSerialNumber(), request.getGcmIdentifier());
        }
        return response;
    }

    private static ContestEntryResponse storeContestEntry(final ContestEntryRecord record) {
        final ContestEntryResponse response = new ContestEntryResponse();
        if (StringUtil.isEmpty(record.getSerialNumber())) {
            response.setError(1032, "Contest entry", null);
        } else {
            contestEntries.add(record);
        }
        return response;
    }

    /**
     * Reads the request body as the request class, prints it, and writes the rule's response.
     */
    private static <Q> void answer(final HttpExchange exchange, final Class<Q> requestClass, final Function<Q, RouterCheckResponse> rule)
            throws IOException {
        final Q request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JAXB.unmarshal(in, requestClass);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + request);
        final ByteArrayOutputStream xml = new ByteArrayOutputStream();
        JAXB.marshal(rule.apply(request), xml);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, xml.size());
        try (OutputStream out = exchange.getResponseBody()) {
            xml.writeTo(out);
        }
    }
}
