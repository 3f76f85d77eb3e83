/*
 * Builds the RouterCheck main menu and starts the router check from it. Each button's label is
 * translated and resized, and its click handler records the press through buttonPressed before
 * opening another activity or a web page. The Check Router button reads the current network state
 * and passes it to receivedRouterConnectionStatus, which shows either a non-WiFi dialog or the
 * location dialog. The activity interface manager is kept in RouterCheckAndroidGlobals so a
 * recreated activity reuses it, and callServerStartup hands that manager to a StartupAsync task.
 */
package com.Telreria.RouterCheck.client.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.Telreria.RouterCheck.BasicInformation;
import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.SessionID;
import com.Telreria.RouterCheck.client.android.accounts.AccountsManager;
import com.Telreria.RouterCheck.client.android.dialog.DialogData;
import com.Telreria.RouterCheck.client.android.dialog.LocationDialog;
import com.Telreria.RouterCheck.client.android.dialog.NonWifiNetworkDialog;
import com.Telreria.RouterCheck.client.android.network.StartupAsync;
import com.Telreria.RouterCheck.client.android.network.interfaceManager.MainActivityInterfaceManager;
import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;
import com.Telreria.RouterCheck.client.android.utils.MemoryUsage;
import com.Telreria.RouterCheck.status.RouterConnectionStatusInformation;
import com.Telreria.RouterCheck.usage.RouterCheckUsageAnalytics;
import com.Telreria.RouterCheck.userAccounts.UserAccounts;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.debug.DebugLog;

/**
 * The main activity in the RouterCheck application.
 * 
 * @see RouterCheckActivity
 * 
 */
public class MainActivity extends RouterCheckActivity {

    /** The activity interface manager. */
    private MainActivityInterfaceManager activityInterfaceManager;

    /**
     * Everything after super.onCreate runs inside one try block, so any failure in the layout, the
     * manager reset or the button setup is shown through ErrorActivity with code 1026 instead of
     * escaping.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // activityInterfaceManager is assigned only in initializeActivityInterfaceManager, so
            // that method must have run before this line; otherwise the null dereference is caught
            // below as error 1026.
            activityInterfaceManager.resetActivity(this);

            /* Set up the buttons */
            this.initializeButtons();
        } catch (final Throwable t) {
            ErrorActivity.showError(this, 1026, t);
        }
    }

    /**
     * Initialize the buttons on the activity.
     */
    private void initializeButtons() {
        /*
         * Set up the button so that the text size is set correctly.
         */
        /* Check Router button */
        String buttonText = translate("Check My Router");
        // The label is built as the translated title, a blank line, and the translated hint in
        // parentheses, e.g. "Check My Router\n\n(Press here to begin the check of your router)",
        // with each part translated separately.
        buttonText += "\n\n";
        buttonText += "(";
        buttonText += translate("Press here to begin the check of your router");
        buttonText += ")";
        final Button checkRouterButton = findViewById(R.id.checkRouterButton);
        // The same value 2 is passed for every button on this screen, so all labels are sized the
        // same way.
        resizeButtonText(checkRouterButton, buttonText, 2, this);
        checkRouterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The press is recorded before the network state is read, so it is logged even if
                // reading the state fails.
                MainActivity.this.buttonPressed("Check Router");
                // NetworkState reads the WiFi, DHCP and connectivity information synchronously on
                // the click thread and returns it as one status object.
                final NetworkState networkState = new NetworkState(MainActivity.this);
                final RouterConnectionStatusInformation routerConnectionStatusInformation =
                        networkState.getNetworkState();

                // The result is handled straight away; receivedRouterConnectionStatus decides
                // which dialog to show.
                MainActivity.this.receivedRouterConnectionStatus(routerConnectionStatusInformation);
            }
        });

        /* History button */
        final Button historyRouterButton = findViewById(R.id.buttonHistory);
        resizeButtonText(historyRouterButton, translate("History"), 2, this);
        historyRouterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("History");
                final Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        /* Feedback button */
        final Button feedbackButton = findViewById(R.id.buttonFeedback);
        // buttonText is reused here and no longer holds the Check Router label.
        buttonText = translate("Feedback");
        resizeButtonText(feedbackButton, buttonText, 2, this);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("Feedback");
                final Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                // Both extras are set to empty strings rather than left absent when feedback is
                // opened from the main menu.
                intent.putExtra("RouterModel", "");
                intent.putExtra("PostCheckFeedback", "");
                MainActivity.this.startActivity(intent);
            }
        });

        /* Blog button */
        final Button blogButton = findViewById(R.id.buttonBlog);
        resizeButtonText(blogButton, translate("Read the Blog"), 2, this);
        blogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("Blog");
                final Intent intent = new Intent(MainActivity.this, BlogActivity.class);
                // The blog activity receives the page path as the "Page" extra.
                intent.putExtra("Page", "/blog");
                MainActivity.this.startActivity(intent);
            }
        });

        /* ThingsCheck button */
        final Button thingsCheckButton = findViewById(R.id.buttonThingsCheck);
        resizeButtonText(thingsCheckButton, translate("Learn about ThingsCheck"), 2, this);
        thingsCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("ThingsCheck");
                // An ACTION_VIEW intent with an http URI lets the system choose an app, usually a
                // browser, to open the page.
                final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.product-info.example"));
                MainActivity.this.startActivity(i);
            }
        });

        /* About button */
        final Button aboutButton = findViewById(R.id.buttonAbout);
        resizeButtonText(aboutButton, translate("About RouterCheck"), 2, this);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("About");
                final Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        /* Settings button */
        final Button settingsButton = findViewById(R.id.buttonSettings);
        resizeButtonText(settingsButton, translate("Settings"), 2, this);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("Settings");
                final Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        /* Social media button */
        final Button socialMediaButton = findViewById(R.id.buttonSocial);
        resizeButtonText(socialMediaButton, translate("Share RouterCheck"), 2, this);
        socialMediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("Social Media");
                // The share URL is looked up for the language currently set in
                // RouterCheckSettings, so it follows a language change without rebuilding the
                // listener.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BasicInformation.getShareURL(RouterCheckSettings.getLanguage())));
                MainActivity.this.startActivity(intent);
            }
        });

        /* Recommendations button */
        final Button recommendationsButton = findViewById(R.id.buttonRecommendations);
        resizeButtonText(recommendationsButton, translate("See Our Recommended Devices"), 2, this);
        recommendationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.this.buttonPressed("Recommendations");
                final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/improving-network-security/"));
                MainActivity.this.startActivity(i);
            }
        });
    }

    @Override
    protected void initializeActivityInterfaceManager() {
        // A manager left in the globals by an earlier instance is reused and pointed at this
        // activity, so its state survives activity recreation.
        if (RouterCheckAndroidGlobals.getMainActivityInterfaceManager() != null) {
            this.activityInterfaceManager = RouterCheckAndroidGlobals.getMainActivityInterfaceManager();
            this.activityInterfaceManager.resetActivity(this);
        } else {
            // Only a newly created manager starts usage stage 1, so stage 1 is recorded once per
            // manager rather than on every recreation.
            this.activityInterfaceManager = new MainActivityInterfaceManager(this);
            /* Set the first stage. */
            RouterCheckUsageAnalytics.get().startStage(1,
                    RouterCheckAndroidGlobals.getSerialNumber(), SessionID.getSessionID(), MemoryUsage.getMemoryUsage(this), RouterCheckGlobalData.getApplicationBasicInfo());
        }
        // Storing the manager in both branches makes the next instance take the reuse path.
        RouterCheckAndroidGlobals.setMainActivityInterfaceManager(this.activityInterfaceManager);
    }

    /**
     * Calls startup.
     * 
     * @param givenLanguage
     *            An updated language. null if there is no such updated language, and in this case,
     *            the language saved for the application should be used.
     * @param extraCallingInformation
     *            Some extra information about why the startup method is being called.
     */
    public void callServerStartup(final String givenLanguage, final String extraCallingInformation) {
        // Marks in the debug log where a startup request begins.
        DebugLog.add("Calling server startup");
        // A null language leaves the saved language unchanged; a new one is saved first, then the
        // buttons are rebuilt so their labels go through translate again.
        if (givenLanguage != null) {
            RetainedSettings.saveLanguage(givenLanguage, this);
            this.initializeButtons();
        }
        /* Get the user account */
        final UserAccounts userAccounts = AccountsManager.getAccounts(this);
        // The startup task is given the shared interface manager rather than this activity, so it
        // can report back through the manager.
        final StartupAsync startupAsync = new StartupAsync(this.activityInterfaceManager, userAccounts,
                extraCallingInformation);
        // The task is started with a single empty string argument.
        startupAsync.execute(new String());
        // The started flag is set only after the task has been launched, so the manager marks
        // startup as begun once the call above returns without throwing.
        this.activityInterfaceManager.setServerStartupStarted(true);
    }

    /**
     * Called to handle the received status information from the user's router.
     * 
     * @param routerConnectionStatusInformation
     *            The user's router status information.
     */
    public void receivedRouterConnectionStatus(
            final RouterConnectionStatusInformation routerConnectionStatusInformation) {
        // A device that is not properly connected to a network gets the non-WiFi dialog, which is
        // given the connectivity type, and the check goes no further.
        if (!routerConnectionStatusInformation.isProperlyConnectedToNetwork()) {

            this.logEvent(1003, 1, "Using Non-WiFi Network");
            NonWifiNetworkDialog.showDialog(this, routerConnectionStatusInformation.getConnectivityType());
        } else {
            // Each branch logs its own event code (1002 for WiFi, 1003 for non-WiFi) before
            // acting.
            this.logEvent(1002, 1, "Using WiFi Network");
            try {
                // Usage stage 3 is started only when the device is properly connected, just before
                // the location dialog opens.
                RouterCheckUsageAnalytics.get().startStage(3,
                        RouterCheckAndroidGlobals.getSerialNumber(), SessionID.getSessionID(), MemoryUsage.getMemoryUsage(this), RouterCheckGlobalData.getApplicationBasicInfo());
                final DialogData dialogData = new DialogData(this);
                LocationDialog.showDialog(this, dialogData);
            } catch (final Throwable t) {
                // Failures while starting stage 3 or showing the location dialog are reported with
                // error code 1038, distinct from the 1026 used during creation.
                ErrorActivity
                        .showError(this, 1038, t);
            }
        }
    }
}
