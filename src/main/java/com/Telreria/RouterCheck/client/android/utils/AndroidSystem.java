/*
 * Reads the platform API level and this app's manifest version name, the latter by looking up the
 * app's own package in the PackageManager.
 */
package com.Telreria.RouterCheck.client.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the Android system and this package.
 */
public class AndroidSystem {

    /**
     * Build.VERSION.SDK_INT, e.g. 21 on Android 5.0.
     */
    public static int getAndroidAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The version name of this package, from its manifest.
     */
    public static String getManifestVersion(final Context context) {
        try {
            // Flags 0 asks for the basic package information only, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            // The package asks about itself, so it is always installed.
            throw new IllegalStateException(e);
        }
    }
}
