/*
 * Runs the GCM path end to end in Robolectric. A receiver gets a message or package-replaced
 * intent and starts a service; the test then runs that service's handler by hand with the same
 * intent. Before each test the serial number is stored and a GCM status holding "old-id" is saved,
 * so a different identifier afterwards shows that registration ran again. Every path is checked to
 * leave the latest wake lock released, and a new registration is checked against what
 * RouterCheckServerStandIn stored.
 */
package com.Telreria.RouterCheck.client.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Telreria.RouterCheck.client.android.AppTestSupport;
import com.Telreria.RouterCheck.client.android.HistoryActivity;
import com.Telreria.RouterCheck.client.android.R;
import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.RouterCheck.server.RouterCheckServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * GCM messages and package updates, from their receivers through their handlers.
 */
public class GcmReceiversTest extends AppTestSupport {

    private static final String SERIAL_NUMBER = "SN-GCM";

    @Before
    public void appHasRegistered() {
        SerialNumberAndroidStore.initialize(app);
        SerialNumberAndroidStore.getStore().setSerialNumber(SERIAL_NUMBER);
        // The status is marked as on the server and saved with the running app's manifest version,
        // so only the path under test decides whether a new identifier is requested.
        RetainedSettings.saveGCMStatus(new GCMStatus("old-id", true, AndroidSystem.getManifestVersion(app)), app);
    }

    /**
     * onReceive is called directly. The service it started is read back from the shadow
     * application, and onHandleIntent is called on a created service with that same intent, so the
     * handler finishes before this method returns.
     */
    private void receiveMessage(final String type) {
        new GcmBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type)
                .putExtra("message", "Update your firmware").putExtra("title", "Security notice").putExtra("subject", "Router")
                .putExtra("website", "http://www.product-site.example/notice"));
        // Every message type used here, null included, is expected to start the handler service.
        final Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GcmMessageHandler.class, started).create().get().onHandleIntent(started);
    }

    /**
     * Same pattern for UpdateReceiver. The data URI has the form package:<name>, as the system
     * sends with ACTION_PACKAGE_REPLACED.
     */
    private void receiveUpdate(final String packageData) {
        new UpdateReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED).setData(android.net.Uri.parse(packageData)));
        final Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateHandler.class, started).create().get().onHandleIntent(started);
    }

    /**
     * Reads the most recent wake lock Robolectric saw created. The tests require it not to be held
     * once a handler has returned.
     */
    private static boolean wakeLockHeld() {
        return ShadowPowerManager.getLatestWakeLock().isHeld();
    }

    /**
     * The new registration finishes on ProcessGCMAsync, so that is joined first. The saved
     * identifier must then differ from "old-id", equal what the server stored under SERIAL_NUMBER,
     * and the wake lock must no longer be held.
     */
    private void assertRegisteredAgain() throws InterruptedException {
        join("ProcessGCMAsync");
        final GCMStatus status = RetainedSettings.getGCMStatus(app);
        assertNotEquals("old-id", status.getGcmIdentifier());
        assertEquals(status.getGcmIdentifier(), RouterCheckServerStandIn.getGCMIdentifier(SERIAL_NUMBER));
        assertFalse(wakeLockHeld());
    }

    @Test
    public void notificationIsPostedAndListedInHistory() throws Exception {
        // A NOTIFICATION message posts one notification. Its title comes from the "title" extra
        // and its content intent opens the "website" extra; the message also adds a row to the
        // history screen.
        receiveMessage("NOTIFICATION");

        final Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Security notice", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("http://www.product-site.example/notice", shadowOf(posted.contentIntent).getSavedIntent().getDataString());
        assertFalse(wakeLockHeld());
        final HistoryActivity history = open(new Intent(app, HistoryActivity.class));
        final TextView listed = (TextView) ((ViewGroup) history.findViewById(R.id.LinearLayout2)).getChildAt(0);
        // The row ends with title, newline, message, newline. endsWith leaves room for whatever
        // precedes the title in the row.
        assertTrue(listed.getText().toString().endsWith("Security notice\nUpdate your firmware\n"));
    }

    @Test
    public void routerCheckMessageOnlyReleasesTheWakeLock() {
        // Type RC posts no notification and keeps the stored identifier. The only visible effect
        // is the released wake lock.
        receiveMessage("RC");

        assertFalse(wakeLockHeld());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals("old-id", RetainedSettings.getGCMStatus(app).getGcmIdentifier());
    }

    @Test
    public void messageWithoutTypeRegistersAgain() throws Exception {
        // putExtra with a null value leaves the type extra null, and that case is expected to
        // register again.
        receiveMessage(null);

        assertRegisteredAgain();
    }

    @Test
    public void updateOfAnotherPackageIsIgnoredAndOfThisOneRegistersAgain() throws Exception {
        // Replacing another package leaves the identifier as "old-id" but still releases the wake
        // lock.
        receiveUpdate("package:org.example.other");
        assertFalse(wakeLockHeld());
        assertEquals("old-id", RetainedSettings.getGCMStatus(app).getGcmIdentifier());

        // The same receiver given this app's own package name leads to a new identifier on the
        // server.
        receiveUpdate("package:" + app.getPackageName());
        assertRegisteredAgain();
    }
}
