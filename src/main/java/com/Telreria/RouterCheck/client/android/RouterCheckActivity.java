/*
 * Every screen extends this class, and the first one created in a process sets up the process-wide
 * state: screen width, serial number store, client version, settings with the stored language, and
 * analytics. Later screens skip that set-up. The class then offers translation, the status page
 * layout, label sizing and event logging, all reading what set-up filled.
 */
package com.Telreria.RouterCheck.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.SessionID;
import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.RouterCheck.client.android.utils.MemoryUsage;
import com.Telreria.RouterCheck.client.android.utils.analytics.AWSMobileAnalyticsInterface;
import com.Telreria.RouterCheck.fetcher.ProductInformationFetcher;
import com.Telreria.RouterCheck.usage.RouterCheckUsageAnalytics;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.analytics.TelreriaUsageAnalytics;
import com.Telreria.util.i18n.translate.Translator;
import com.Telreria.util.time.ElapsedTimeSequence;
import com.Telreria.util.time.TelreriaTime;

/**
 * The base of every RouterCheck screen: sets up what the process needs, translates texts, sizes
 * button labels and reports to usage analytics.
 */
public class RouterCheckActivity extends Activity {

    /** The application the process-wide set-up ran for (a process has one). */
    private static Context initializedApplication;

    /** The application analytics were started for. */
    private static Context analyticsApplication;

    /**
     * The first screen of the process sets up the globals; every screen then gets its interface
     * manager.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static field survives between screens but not between processes, so the block runs
        // once per process. Comparing with the application context also repeats set-up if the
        // application object changes.
        if (initializedApplication != getApplicationContext()) {
            initializedApplication = getApplicationContext();
            // The width is stored first because TextSizes derives every text size from it and
            // would give 0 before.
            RouterCheckAndroidGlobals.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
            SerialNumberAndroidStore.initialize(this);
            ProductInformationFetcher.setClientVersion(AndroidSystem.getManifestVersion(this));
            // Settings start with the language saved on the device, so translate() works in that
            // language from the first screen on.
            RouterCheckSettings.initialize(false, false, false, false, RetainedSettings.getLanguage(this));
            // Uses the current time as the start id; initializeAnalytics ignores the call if
            // analytics already run for this application.
            initializeAnalytics(TelreriaTime.createNow().time2SortableString(), this, true);
        }
        initializeActivityInterfaceManager();
    }

    /**
     * Screens that talk to background work override this; it runs inside onCreate.
     */
    protected void initializeActivityInterfaceManager() {
    }

    /**
     * Once per process, makes AWSMobileAnalyticsInterface the back-end of the usage analytics;
     * the timestamp is the application start id that every event carries.
     */
    public static void initializeAnalytics(final String timestamp, final Context context, final boolean submitAsynchronously) {
        final Context application = context.getApplicationContext();
        // Guarded separately from onCreate's set-up, so other callers can start analytics without
        // a screen. A second call for the same application changes nothing, and
        // setApplicationStart keeps the first id anyway.
        if (analyticsApplication != application) {
            analyticsApplication = application;
            RouterCheckAndroidGlobals.setContext(application);
            RouterCheckGlobalData.setApplicationStart(timestamp);
            TelreriaUsageAnalytics.setUsageAnalyticsInterface(new AWSMobileAnalyticsInterface(application, submitAsynchronously));
        }
    }

    /**
     * Translates English text into the current language.
     */
    public String translate(final String text) {
        return Translator.getTranslator().translate(text, RouterCheckSettings.getLanguage(), new ElapsedTimeSequence());
    }

    public void resizeButtonText(final Button button, final String text, final int lines) {
        resizeButtonText(button, text, lines, this);
    }

    /**
     * Sets the text at the title size, made smaller when its longest line would need more than the
     * given number of lines across the button (85% of the screen width).
     */
    public void resizeButtonText(final Button button, final String text, final int lines, final Context context) {
        // The width available for the text is 85% of the screen times the allowed lines; for
        // example, 1080 px and 1 line give 918 px.
        final float width = context.getResources().getDisplayMetrics().widthPixels * 0.85f * lines;
        final Paint paint = new Paint(button.getPaint());
        paint.setTextSize(TextSizes.getSizeTitle());
        float longest = 0;
        for (final String line : text.split("\n")) {
            longest = Math.max(longest, paint.measureText(line));
        }
        button.setText(text);
        // Scales the title size by available over needed width, capped at 1 so text never grows.
        // For example, a 1200 px line against 918 px gives 67.5 × 0.765 ≈ 51.6 px on a 1080 px
        // screen.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.getSizeTitle() * Math.min(1, width / longest));
    }

    /**
     * Shows layout status_page_activity with the title, the explanation and the button text; the
     * button closes the screen unless the caller gives it another listener.
     */
    protected Button showStatusPage(final String title, final String explanation, final String buttonText) {
        setContentView(R.layout.status_page_activity);
        TextSizes.setWidget(findViewById(R.id.textTitle), title, TextSizes.getSizeTitle());
        final TextView explanationView = findViewById(R.id.textExplanation);
        // The explanation takes three quarters of the stored screen width, for example 810 px on a
        // 1080 px screen, so long explanations wrap.
        explanationView.setWidth((int) (RouterCheckAndroidGlobals.getScreenWidth() * 0.75));
        TextSizes.setWidget(explanationView, explanation, TextSizes.getSizeSecondaryTitle());
        ((TextView) findViewById(R.id.textLearnMore)).setText("");
        final Button button = findViewById(R.id.buttonGoBack);
        resizeButtonText(button, buttonText, 1);
        // The default action closes the screen; the Feedback and Settings screens replace it
        // through the returned button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        return button;
    }

    /**
     * Records an analytics event of this screen.
     */
    public void logEvent(final int eventClass, final int stage, final String text) {
        // Each event carries the serial number, this process's session id, current memory use and
        // the client summary; the last argument is always empty here.
        RouterCheckUsageAnalytics.get().logEvent(eventClass, stage, RouterCheckAndroidGlobals.getSerialNumber(), SessionID.getSessionID(),
                MemoryUsage.getMemoryUsage(this), RouterCheckGlobalData.getApplicationBasicInfo(), text, "");
    }

    /**
     * Records that a button of the main screen (stage 1) was pressed.
     */
    public void buttonPressed(final String name) {
        logEvent(RouterCheckUsageAnalytics.EVENT_CLASS_BUTTON_PRESSED, 1, name);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics follow the screen's visibility; onCreate has installed the back-end before any
        // pause or resume can arrive.
        TelreriaUsageAnalytics.get().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TelreriaUsageAnalytics.get().onResume();
    }
}
