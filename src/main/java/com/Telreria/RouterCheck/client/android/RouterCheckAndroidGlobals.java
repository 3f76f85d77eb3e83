/*
 * Holds process-wide values in static fields that screens fill and later read. RouterCheckActivity
 * sets the width and context during set-up, and the main screen registers its interface manager.
 * The serial number and location are read fresh from their sources on each call.
 */
package com.Telreria.RouterCheck.client.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.Telreria.RouterCheck.client.android.network.interfaceManager.MainActivityInterfaceManager;
import com.Telreria.RouterCheck.client.android.storage.SerialNumberAndroidStore;

/**
 * What the whole process shares: the screen width, the serial number, the main screen's interface
 * manager and the device's location.
 */
public class RouterCheckAndroidGlobals {

    /**
     * This is 0 until the first screen's set-up, so any text size computed before then is 0.
     */
    private static int screenWidth;

    /**
     * This is null until the main screen registers itself; the settings screen reaches the main
     * screen through it.
     */
    private static MainActivityInterfaceManager mainActivityInterfaceManager;

    /** The application context, set when analytics start. */
    private static Context context;

    public static int getScreenWidth() {
        return screenWidth;
    }

    static void setScreenWidth(final int width) {
        screenWidth = width;
    }

    static void setContext(final Context applicationContext) {
        context = applicationContext;
    }

    /**
     * The serial number the server issued, "" before start-up got one.
     */
    public static String getSerialNumber() {
        return SerialNumberAndroidStore.getStore().getSerialNumber();
    }

    public static MainActivityInterfaceManager getMainActivityInterfaceManager() {
        return mainActivityInterfaceManager;
    }

    public static void setMainActivityInterfaceManager(final MainActivityInterfaceManager manager) {
        mainActivityInterfaceManager = manager;
    }

    /**
     * The last location the device knows, none without the location permission.
     */
    public static TelreriaLocation getTelreriaLocation() {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new TelreriaLocation(null);
        }
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The passive provider only reports fixes that other requests already produced, so this
        // never turns on location hardware. It may return null, which serializes as "No location".
        return new TelreriaLocation(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER));
    }
}
