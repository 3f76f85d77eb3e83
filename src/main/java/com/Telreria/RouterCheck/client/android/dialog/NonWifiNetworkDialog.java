/*
 * Shows an alert naming the connection type in use and asking the user to join WiFi; OK, with no
 * listener, only closes it.
 */
package com.Telreria.RouterCheck.client.android.dialog;

import android.app.AlertDialog;

import com.Telreria.RouterCheck.client.android.RouterCheckActivity;

/**
 * Tells the user that they are on another network instead of WiFi.
 */
public class NonWifiNetworkDialog {

    public static void showDialog(final RouterCheckActivity activity, final String connectivityType) {
        // The connection type is inserted untranslated between two translated sentences, separated
        // by a blank line.
        final String message = activity.translate("You are connected to this network instead of WiFi:") + " " + connectivityType + "\n\n"
                + activity.translate("To check your router, join your router's WiFi network and try again.");
        new AlertDialog.Builder(activity)
                .setTitle(activity.translate("Not on WiFi"))
                .setMessage(message)
                .setPositiveButton(activity.translate("OK"), null)
                .show();
    }
}
