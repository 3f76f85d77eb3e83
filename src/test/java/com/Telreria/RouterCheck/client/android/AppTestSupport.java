/*
 * Prepares the shared state that every app test needs and tears it down afterwards, and gives the
 * tests helpers to start the main screen, follow the next started screen, read text views and wait
 * for named threads. JUnit runs startAppState before and stopServer after each test method of a
 * subclass.
 */
package com.Telreria.RouterCheck.client.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Telreria.RouterCheck.server.RouterCheckServerStandIn;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the app's tests share: the server stand-in on a free port, a fresh English process state,
 * a WiFi manager with DHCP data, start-up tasks run at once, and ways to follow started screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAppState() throws Exception {
        // Port 0 is passed to start, and the port it returns becomes the routercheck.server
        // address.
        System.setProperty("routercheck.server", "http://localhost:" + RouterCheckServerStandIn.start(0));
        // Cleared so that nothing set by an earlier test carries over.
        RouterCheckAndroidGlobals.setMainActivityInterfaceManager(null);
        RouterCheckSettings.setLanguage("en");
        // AsyncTasks then run on the calling thread as soon as they are executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(wifiManager()).setDhcpInfo(new DhcpInfo());
    }

    @After
    public void stopServer() {
        RouterCheckServerStandIn.stop();
        // Cleared so that the next test sets a fresh address.
        System.clearProperty("routercheck.server");
    }

    protected WifiManager wifiManager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    protected static MainActivity startMain() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted start-up work finish before the test looks at the screen.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    protected Intent nextStarted() {
        // Takes the intent off Robolectric's queue, so each call returns the next one, or null
        // when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(final Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its extras reach the new activity because the intent
        // is passed to buildActivity.
        final Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    protected static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page a BlogActivity shows. */
    protected static WebView webView(final Activity blog) {
        return (WebView) ((ViewGroup) blog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Waits for the app's threads of that name to end. */
    protected static void join(final String threadName) throws InterruptedException {
        // Only threads alive at this moment are found; each gets up to 20 seconds, and a timeout
        // is not reported.
        for (final Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(threadName)) {
                thread.join(20000);
            }
        }
    }
}
