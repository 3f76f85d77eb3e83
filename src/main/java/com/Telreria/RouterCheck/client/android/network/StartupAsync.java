/*
 * Runs the start-up exchange with the server off the main thread. It builds a request from the
 * stored serial number, language, account names, calling note and client version, then sends it;
 * on success it saves any new serial number and renews the GCM identifier. The response, failed or
 * not, goes back on the main thread to the interface manager.
 */
package com.Telreria.RouterCheck.client.android.network;

import android.content.Context;
import android.os.AsyncTask;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.NetworkState;
import com.Telreria.RouterCheck.client.android.gcm.GCMIdentifier;
import com.Telreria.RouterCheck.client.android.network.interfaceManager.MainActivityInterfaceManager;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;
import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;
import com.Telreria.RouterCheck.data.StartupRequest;
import com.Telreria.RouterCheck.data.StartupResponse;
import com.Telreria.RouterCheck.fetcher.ProductInformationFetcher;
import com.Telreria.RouterCheck.fetcher.ServerInformationFetcherInterface;
import com.Telreria.RouterCheck.services.serialNumbers.SerialNumberStoreInterface;
import com.Telreria.RouterCheck.userAccounts.UserAccounts;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;
import com.Telreria.util.string.StringUtil;

/**
 * Registers the application start with the server in the background, keeps the serial number it
 * issues and renews the GCM identifier; the result goes to the main screen's interface manager.
 */
public class StartupAsync extends AsyncTask<String, Void, StartupResponse> {

    private final MainActivityInterfaceManager activityInterfaceManager;
    private final UserAccounts userAccounts;
    private final String extraCallingInformation;
    private final Context context;

    public StartupAsync(final MainActivityInterfaceManager activityInterfaceManager, final UserAccounts userAccounts,
            final String extraCallingInformation) {
        this.activityInterfaceManager = activityInterfaceManager;
        this.userAccounts = userAccounts;
        this.extraCallingInformation = extraCallingInformation;
        // The context is taken from the activity once, so the background work holds the
        // application rather than the screen.
        this.context = activityInterfaceManager.getActivity().getApplicationContext();
    }

    @Override
    protected StartupResponse doInBackground(final String... unused) {
        // The stored serial number may be empty on a first start; the server's answer can supply
        // one.
        final SerialNumberStoreInterface store = SerialNumberAndroidStore.getStore();
        final StartupRequest request = new StartupRequest(store.getSerialNumber(), RouterCheckSettings.getLanguage().getLanguageIdentifier(),
                userAccounts.getAccountNames(), extraCallingInformation, ProductInformationFetcher.getClientVersion());
        final ServerInformationFetcherInterface sif = RouterCheckGlobalData.getServerInformationFetcher(RouterCheckSettings.isDebugMode());
        final StartupResponse response = sif.startup(request);
        // On error nothing is stored and GCM is left alone, but the response is still returned so
        // the manager learns of the failure.
        if (!response.error()) {
            // An empty serial number in the answer keeps the stored one instead of erasing it.
            if (!StringUtil.isEmpty(response.getSerialNumber())) {
                store.setSerialNumber(response.getSerialNumber());
            }
            // Reads the serial number back from the store after saving, so GCM registers under the
            // newly issued one when there is one.
            GCMIdentifier.processGCMIdentifier(GCMIdentifier.GCM_STATUS_RENEWED_ANDROID, context, sif, store.getSerialNumber(),
                    AndroidSystem.getAndroidAPIVersion(), new NetworkState(context).isTestDevice(), null, StringUtil.randomString());
        }
        return response;
    }

    @Override
    protected void onPostExecute(final StartupResponse response) {
        // AsyncTask calls this on the main thread, so the manager can update views.
        activityInterfaceManager.serverStartupFinished(response);
    }
}
