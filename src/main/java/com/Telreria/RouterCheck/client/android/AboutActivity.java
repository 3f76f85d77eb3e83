/*
 * Shows a status page with the manifest version and the serial number, each label translated; its
 * OK button closes the screen.
 */
package com.Telreria.RouterCheck.client.android;

import android.os.Bundle;

import com.Telreria.RouterCheck.client.android.utils.AndroidSystem;

/**
 * Shows the application's version and serial number.
 */
public class AboutActivity extends RouterCheckActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            showStatusPage(translate("About RouterCheck"), translate("Version") + ": " + AndroidSystem.getManifestVersion(this) + "\n"
                    + translate("Serial Number") + ": " + RouterCheckAndroidGlobals.getSerialNumber(), translate("OK"));
        } catch (final Throwable e) {
            // Any failure, including one in the base set-up, goes to the error screen with code
            // 1026, and the crash is logged.
            ErrorActivity.showError(this, 1026, e);
        }
    }
}
