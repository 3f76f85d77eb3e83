/*
 * Drives MainActivity through its start-up against RouterCheckServerStandIn, the check-router flow
 * with WiFi on and off, the target of each other button, and a language change made in settings.
 * BUTTONS and LABELS are parallel arrays in the same order; helpers assert the French labels and
 * register connected networks with the connectivity manager.
 */
package com.Telreria.RouterCheck.client.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.Telreria.RouterCheck.BasicInformation;
import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.RouterCheck.server.RouterCheckServerStandIn;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen: its labels, the start-up with the server, its buttons and the language change.
 */
public class MainScreenTest extends AppTestSupport {

    private static final int[] BUTTONS = { R.id.checkRouterButton, R.id.buttonHistory, R.id.buttonFeedback, R.id.buttonBlog,
            R.id.buttonThingsCheck, R.id.buttonAbout, R.id.buttonSettings, R.id.buttonSocial, R.id.buttonRecommendations };

    /**
     * LABELS[i] is the English text of BUTTONS[i]; keep both arrays in the same order.
     */
    private static final String[] LABELS = { "Check My Router", "History", "Feedback", "Read the Blog", "Learn about ThingsCheck",
            "About RouterCheck", "Settings", "Share RouterCheck", "See Our Recommended Devices" };

    private static void assertLabelsInFrench(final MainActivity main) {
        for (int i = 0; i < BUTTONS.length; i++) {
            final String label = text(main, BUTTONS[i]);
            // The label must begin with the activity's translation and not with the English text,
            // so a label left in English fails even if translate returns it unchanged.
            assertTrue(label, label.startsWith(main.translate(LABELS[i])) && !label.startsWith(LABELS[i]));
        }
    }

    @Test
    public void opensWithTranslatedLabelsAndGetsASerialNumberFromTheServer() {
        // Saved before the activity is built, so that it starts in French.
        RetainedSettings.saveLanguage("fr", app);
        final MainActivity main = startMain();

        assertLabelsInFrench(main);
        final String serialNumber = RouterCheckAndroidGlobals.getSerialNumber();
        // The serial number comes back from the server during start-up.
        assertFalse(serialNumber.isEmpty());
        // The GCM identifier was renewed under the new serial number.
        assertNotNull(RouterCheckServerStandIn.getGCMIdentifier(serialNumber));
    }

    @Test
    public void failedStartUpOpensTheErrorScreen() throws Exception {
        // With the server down, start-up fails, and the next started screen is the error screen,
        // whose explanation ends with the code.
        RouterCheckServerStandIn.stop();
        startMain();

        assertEquals("Start failed (1034)", text(open(nextStarted()), R.id.textExplanation));
    }

    private void connectedNetwork(final int type, final String name) {
        // newInstance takes no type name, so mTypeName is set by reflection; that name is what the
        // message shows, e.g. "MOBILE".
        final NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
    }

    @Test
    public void checkMyRouterAsksForLocationOnWifiAndNamesTheOtherNetworkOffWifi() {
        final MainActivity main = startMain();
        // Both networks are connected, so which dialog appears depends only on whether WiFi is on.
        connectedNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        connectedNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        main.findViewById(R.id.checkRouterButton).performClick();

        final AlertDialog locationDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location Access", shadowOf(locationDialog).getTitle().toString());
        // Accepting the dialog leads to a request for fine location access, checked below once the
        // looper has run.
        locationDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // With WiFi off, the same button instead names the other connected network.
        wifiManager().setWifiEnabled(false);
        main.findViewById(R.id.checkRouterButton).performClick();
        final String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("You are connected to this network instead of WiFi: MOBILE"));
    }

    @Test
    public void eachButtonOpensItsScreenOrAddress() throws Exception {
        final MainActivity main = startMain();
        // expected[i - 1] belongs to BUTTONS[i]; the check-router button at index 0 is left out of
        // the loop.
        final String[] expected = { "History", "Feedback", BasicInformation.getWebsiteURL() + "/blog", "http://www.product-info.example",
                "About RouterCheck", "Settings", BasicInformation.getShareURL(RouterCheckSettings.getLanguage()),
                "https://www.vendor.example/improving-network-security/" };
        for (int i = 1; i < BUTTONS.length; i++) {
            main.findViewById(BUTTONS[i]).performClick();
            final Intent intent = nextStarted();
            final String shown;
            // No component means an intent for an address, whose data holds it; BlogActivity shows
            // its address in a WebView; every other screen shows its title.
            if (intent.getComponent() == null) {
                shown = intent.getDataString();
            } else if (intent.getComponent().getClassName().equals(BlogActivity.class.getName())) {
                shown = shadowOf(webView(open(intent))).getLastLoadedUrl();
            } else {
                shown = text(open(intent), R.id.textTitle);
            }
            assertEquals(expected[i - 1], shown);
        }
    }

    @Test
    public void languageChosenInSettingsTranslatesTheMainScreen() throws Exception {
        final MainActivity main = startMain();
        main.findViewById(R.id.buttonSettings).performClick();
        final SettingsActivity settings = open(nextStarted());
        // The radio group is the first child of LinearLayout2; check(2) selects the button whose
        // id is 2.
        final RadioGroup languages = (RadioGroup) ((ViewGroup) settings.findViewById(R.id.LinearLayout2)).getChildAt(0);
        languages.check(2);
        settings.findViewById(R.id.buttonGoBack).performClick();
        // Lets the main screen handle the return before its labels are read.
        shadowOf(getMainLooper()).idle();

        assertLabelsInFrench(main);
        assertEquals("fr", RetainedSettings.getLanguage(app));
        assertTrue(settings.isFinishing());
    }
}
