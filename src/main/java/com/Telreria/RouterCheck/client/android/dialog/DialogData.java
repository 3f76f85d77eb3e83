/*
 * Translates the location dialog's title, explanation and button labels once, at construction, in
 * the language current at that time.
 */
package com.Telreria.RouterCheck.client.android.dialog;

import com.Telreria.RouterCheck.client.android.RouterCheckActivity;

/**
 * The texts of the location dialog, translated by the screen that shows it.
 */
public class DialogData {

    /**
     * These fields are package-private so LocationDialog can read the texts; a later language
     * change needs a new DialogData.
     */
    final String title;
    final String message;
    final String ok;
    final String cancel;

    public DialogData(final RouterCheckActivity activity) {
        this.title = activity.translate("Location Access");
        this.message = activity.translate("To check your router, RouterCheck reads the security setting of your WiFi network. Android gives this setting only to apps that have location access.");
        this.ok = activity.translate("OK");
        this.cancel = activity.translate("Cancel");
    }
}
