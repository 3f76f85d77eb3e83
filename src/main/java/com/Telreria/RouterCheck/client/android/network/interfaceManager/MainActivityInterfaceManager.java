/*
 * Holds the one MainActivity that background work should talk to, replacing it when Android
 * re-creates the screen, and turns a failed start-up answer into the error screen. Each new screen
 * must be passed to resetActivity, which asks that screen to start the server start-up while no
 * start-up has been recorded through setServerStartupStarted. serverStartupFinished reports on
 * whichever screen is current when the answer arrives.
 */
package com.Telreria.RouterCheck.client.android.network.interfaceManager;

import com.Telreria.RouterCheck.client.android.ErrorActivity;
import com.Telreria.RouterCheck.client.android.MainActivity;
import com.Telreria.RouterCheck.data.StartupResponse;
import com.Telreria.util.error.TelreriaException;

/**
 * Connects background work to the current main screen, which Android may re-create meanwhile.
 */
public class MainActivityInterfaceManager {

    /**
     * Replaced on every re-creation, so results delivered later go to the live screen.
     */
    private MainActivity activity;

    /**
     * False until setServerStartupStarted(true) is called; while false, every resetActivity
     * triggers another start-up call.
     */
    private boolean serverStartupStarted;

    public MainActivityInterfaceManager(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Points the manager at the current main screen; the first time, it starts the server start-up.
     */
    public void resetActivity(final MainActivity mainActivity) {
        this.activity = mainActivity;
        if (!serverStartupStarted) {
            mainActivity.callServerStartup(null, "Application start");
        }
    }

    public MainActivity getActivity() {
        return activity;
    }

    public void setServerStartupStarted(final boolean started) {
        this.serverStartupStarted = started;
    }

    /**
     * An error response opens the error screen (1034) over the current main screen.
     */
    public void serverStartupFinished(final StartupResponse response) {
        // A response without an error does nothing here.
        if (response.error()) {
            ErrorActivity.showError(activity, 1034,
                    new TelreriaException("Start-up error " + response.getErrorID() + ": " + response.getProblemAdditionalInformation()));
        }
    }
}
