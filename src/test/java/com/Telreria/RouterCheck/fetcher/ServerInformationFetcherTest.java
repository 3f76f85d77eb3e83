/*
 * Calls the fetcher's server methods over HTTP against RouterCheckServerStandIn. It checks both
 * successful responses and the error ids that the fetcher turns failures into. Each test starts
 * the server on a free port and points routercheck.server at it. The port is kept so a test can
 * aim at a wrong path, or at the same port once the server has stopped.
 */
package com.Telreria.RouterCheck.fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.network.ContestEntrySubmitter;
import com.Telreria.RouterCheck.data.StartupRequest;
import com.Telreria.RouterCheck.data.StartupResponse;
import com.Telreria.RouterCheck.server.RouterCheckServerStandIn;
import com.Telreria.RouterCheck.status.ContestEntryRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The app's server calls against the stand-in server: start-up's serial number rules, a contest
 * entry sent by ContestEntrySubmitter, and failures coming back as error responses.
 */
public class ServerInformationFetcherTest {

    private int port;
    private final ServerInformationFetcherInterface sif = RouterCheckGlobalData.getServerInformationFetcher(false);

    @Before
    public void startServer() throws Exception {
        port = RouterCheckServerStandIn.start(0);
        System.setProperty("routercheck.server", "http://localhost:" + port);
    }

    @After
    public void stopServer() {
        RouterCheckServerStandIn.stop();
        System.clearProperty("routercheck.server");
    }

    /**
     * An empty serial number asks the server to issue one, as RouterCheckServerStandIn.startup
     * does for an empty value. The language, address list and version strings stay fixed.
     */
    private StartupResponse startup(final String serialNumber) {
        return sif.startup(new StartupRequest(serialNumber, "en", new String[] {"user@mail.example"}, "test", "1.0"));
    }

    @Test
    public void startupIssuesASerialNumberConfirmsItAndRefusesUnknownOnes() {
        final StartupResponse issued = startup("");
        assertFalse(issued.error());
        assertFalse(issued.getSerialNumber().isEmpty());

        // Sending back the issued number is confirmed unchanged. Any number the server did not
        // issue gets error 1009 and no serial number.
        final StartupResponse confirmed = startup(issued.getSerialNumber());
        assertFalse(confirmed.error());
        assertEquals(issued.getSerialNumber(), confirmed.getSerialNumber());

        final StartupResponse refused = startup("not-issued-here");
        assertEquals(1009, refused.getErrorID());
        assertNull(refused.getSerialNumber());
    }

    @Test
    public void contestEntryFromSubmitterReachesServerAndOneWithoutSerialNumberIsRefused() throws Exception {
        final ContestEntryRecord record = new ContestEntryRecord("en");
        // The server refuses an entry without a serial number, so one is issued first.
        record.setSerialNumber(startup("").getSerialNumber());
        record.setName("Ann");
        record.setEntryText("My entry");
        new ContestEntrySubmitter(sif, record).submit();
        // Delivery may finish after submit returns, so the loop polls up to 100 times, 100 ms
        // apart (about 10 seconds), until the server's list is no longer empty.
        for (int i = 0; i < 100 && RouterCheckServerStandIn.getContestEntries().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, RouterCheckServerStandIn.getContestEntries().size());
        final ContestEntryRecord received = RouterCheckServerStandIn.getContestEntries().get(0);
        assertEquals(record.getSerialNumber(), received.getSerialNumber());
        assertEquals("Ann", received.getName());
        assertEquals("My entry", received.getEntryText());

        // A record holding only a language has no serial number, so the server answers 1032 and
        // stores nothing, and the count stays at 1.
        assertEquals(1032, sif.processContestEntry(new ContestEntryRecord("en")).getErrorID());
        assertEquals(1, RouterCheckServerStandIn.getContestEntries().size());
    }

    @Test
    public void failuresComeBackAsErrorResponses() {
        // No such page on the server: it is reached, but the answer is not a response.
        System.setProperty("routercheck.server", "http://localhost:" + port + "/nothing");
        // The fetcher reports a reachable server that gives no response as 1030, a different id
        // from the connection failure below.
        assertEquals(1030, startup("").getErrorID());

        // After stop the same port refuses connections. The fetcher returns 1037 and keeps the
        // exception's stack trace in the response, where ConnectException appears.
        RouterCheckServerStandIn.stop();
        System.setProperty("routercheck.server", "http://localhost:" + port);
        final StartupResponse unreachable = startup("");
        assertEquals(1037, unreachable.getErrorID());
        assertTrue(unreachable.getStackTrace().contains("ConnectException"));
    }
}
