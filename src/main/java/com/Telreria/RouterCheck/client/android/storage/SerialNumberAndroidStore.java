/*
 * Backs SerialNumberStoreInterface with the same shared-preferences file as RetainedSettings,
 * under its own key. initialize must run once with a Context before getStore is used; until then
 * getStore returns null. The instance keeps the preferences object, so later reads and writes need
 * no Context.
 */
package com.Telreria.RouterCheck.client.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.Telreria.RouterCheck.services.serialNumbers.SerialNumberStoreInterface;

/**
 * Keeps the serial number the server issued in the application's shared preferences.
 */
public class SerialNumberAndroidStore implements SerialNumberStoreInterface {

    private static final String SERIAL_NUMBER = "SerialNumber";

    /**
     * Replaced by each initialize call.
     */
    private static SerialNumberAndroidStore store;

    private final SharedPreferences preferences;

    private SerialNumberAndroidStore(final Context context) {
        this.preferences = RetainedSettings.getPreferences(context);
    }

    public static void initialize(final Context context) {
        store = new SerialNumberAndroidStore(context);
    }

    public static SerialNumberStoreInterface getStore() {
        return store;
    }

    /**
     * The serial number, "" until start-up gets one.
     */
    @Override
    public String getSerialNumber() {
        // "" is the default when the key was never written.
        return preferences.getString(SERIAL_NUMBER, "");
    }

    @Override
    public void setSerialNumber(final String serialNumber) {
        preferences.edit().putString(SERIAL_NUMBER, serialNumber).apply();
    }
}
