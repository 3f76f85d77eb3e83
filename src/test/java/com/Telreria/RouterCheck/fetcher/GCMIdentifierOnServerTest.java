/*
 * Calls GCMIdentifier.processGCMIdentifier directly against RouterCheckServerStandIn on a free
 * loopback port. The port is chosen for each test and handed to the fetcher through the
 * routercheck.server system property. After each call the test reads the GCM status saved in
 * RetainedSettings and compares it with what the server holds for the serial number.
 */
package com.Telreria.RouterCheck.fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.gcm.GCMIdentifier;
import com.Telreria.RouterCheck.client.android.gcm.GCMStatus;
import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.RouterCheck.server.RouterCheckServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GCMIdentifier.processGCMIdentifier against the stand-in server: the identifier is stored there
 * and marked, a marked status is reused, and an unreachable server leaves it for a later retry.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIdentifierOnServerTest {

    private static final String SERIAL_NUMBER = "SN-GCM-1";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The fetcher is built before startServer sets routercheck.server, and the retry test changes
     * the port between two calls on it, so it has to read the property on each request.
     */
    private final ServerInformationFetcherInterface sif = RouterCheckGlobalData.getServerInformationFetcher(false);

    @Before
    public void startServer() throws Exception {
        // start(0) picks a free port and empties the server's stores, so each test begins with no
        // serial numbers, identifiers or entries on the server.
        System.setProperty("routercheck.server", "http://localhost:" + RouterCheckServerStandIn.start(0));
    }

    @After
    public void stopServer() {
        RouterCheckServerStandIn.stop();
        // Clearing the property keeps a later test from being pointed at a port that is now
        // closed.
        System.clearProperty("routercheck.server");
    }

    private void process() {
        // Every test calls with these same arguments, so the tests differ only in the server and
        // the saved state.
        GCMIdentifier.processGCMIdentifier(9012, context, sif, SERIAL_NUMBER, 35, false, null, "test");
    }

    @Test
    public void newIdentifierIsStoredOnServerAndMarked() {
        process();
        final GCMStatus status = RetainedSettings.getGCMStatus(context);
        assertTrue(status.isServerHasIdentifier());
        assertEquals(status.getGcmIdentifier(), RouterCheckServerStandIn.getGCMIdentifier(SERIAL_NUMBER));
    }

    @Test
    public void newIdentifierFromAnIntentWithoutExtrasIsStoredOnServer() {
        // An intent with an action but no extras must end the same way as the null intent: the
        // identifier is stored and marked.
        GCMIdentifier.processGCMIdentifier(9012, context, sif, SERIAL_NUMBER, 35, false, new Intent("com.Telreria.test"), "test");
        assertTrue(RetainedSettings.getGCMStatus(context).isServerHasIdentifier());
    }

    @Test
    public void markedStatusIsReusedWithoutAskingAgain() {
        // A status marked as on the server with the current manifest version is taken as up to
        // date. The assertNull shows that no identifier reached the server.
        RetainedSettings.saveGCMStatus(new GCMStatus("stored-id", true, AndroidSystem.getManifestVersion(context)), context);
        process();
        assertEquals("stored-id", RetainedSettings.getGCMStatus(context).getGcmIdentifier());
        assertNull(RouterCheckServerStandIn.getGCMIdentifier(SERIAL_NUMBER));
    }

    @Test
    public void unreachableServerLeavesStatusUnmarkedUntilALaterRetry() throws Exception {
        // With the server stopped before the first call, the request cannot connect. A status is
        // still saved, but it is left unmarked and keeps its identifier for the retry.
        RouterCheckServerStandIn.stop();
        process();
        final GCMStatus unmarked = RetainedSettings.getGCMStatus(context);
        assertFalse(unmarked.isServerHasIdentifier());

        // The restart may get a different port, so the property is set again. The second call
        // sends the identifier saved earlier and marks it.
        System.setProperty("routercheck.server", "http://localhost:" + RouterCheckServerStandIn.start(0));
        process();
        assertTrue(RetainedSettings.getGCMStatus(context).isServerHasIdentifier());
        assertEquals(unmarked.getGcmIdentifier(), RouterCheckServerStandIn.getGCMIdentifier(SERIAL_NUMBER));
    }
}
