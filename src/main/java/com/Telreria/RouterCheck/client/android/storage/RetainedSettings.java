/*
 * Stores and reads the app's persistent values in one private shared-preferences file, which
 * SerialNumberAndroidStore also uses through getPreferences. A language change is written and
 * applied to RouterCheckSettings in the same call. The GCM status is three keys read and written
 * as one GCMStatus. Pushed messages live in a single string joined by a separator.
 */
package com.Telreria.RouterCheck.client.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.Telreria.RouterCheck.client.android.gcm.GCMStatus;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;

/**
 * What the application keeps between runs, in its shared preferences: the language, the GCM status
 * and the pushed messages.
 */
public class RetainedSettings {

    private static final String LANGUAGE = "Language";
    private static final String GCM_IDENTIFIER = "GCMIdentifier";
    private static final String GCM_SERVER_HAS_IDENTIFIER = "GCMServerHasIdentifier";
    private static final String GCM_VERSION = "GCMVersion";
    private static final String MESSAGES = "Messages";
    /** The ASCII record separator between kept messages. */
    private static final String MESSAGE_SEPARATOR = "\u001e";

    /**
     * Always goes through the application context, so every caller, whatever its Context, reaches
     * the same preferences file.
     */
    static SharedPreferences getPreferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences("RouterCheck", Context.MODE_PRIVATE);
    }

    /**
     * Saves the language (name or identifier) and makes it the current one.
     */
    public static void saveLanguage(final String language, final Context context) {
        // apply() writes to disk in the background, and later reads in this process see the new
        // value at once.
        getPreferences(context).edit().putString(LANGUAGE, language).apply();
        // If RouterCheckSettings does not recognise the value, the stored text still changes but
        // the current language stays as it was.
        RouterCheckSettings.setLanguage(language);
    }

    /**
     * The saved language, "English" when none was saved.
     */
    public static String getLanguage(final Context context) {
        return getPreferences(context).getString(LANGUAGE, "English");
    }

    /**
     * The saved GCM status, null when there is none.
     */
    public static GCMStatus getGCMStatus(final Context context) {
        final SharedPreferences preferences = getPreferences(context);
        final String identifier = preferences.getString(GCM_IDENTIFIER, null);
        // The identifier key alone decides whether a status exists; without it the other two keys
        // are ignored.
        if (identifier == null) {
            return null;
        }
        // A missing flag reads as false and a missing version as "".
        return new GCMStatus(identifier, preferences.getBoolean(GCM_SERVER_HAS_IDENTIFIER, false), preferences.getString(GCM_VERSION, ""));
    }

    public static void saveGCMStatus(final GCMStatus status, final Context context) {
        getPreferences(context).edit()
                .putString(GCM_IDENTIFIER, status.getGcmIdentifier())
                .putBoolean(GCM_SERVER_HAS_IDENTIFIER, status.isServerHasIdentifier())
                .putString(GCM_VERSION, status.getRoutercheckVersion())
                .apply();
    }

    /**
     * Keeps a received message and returns how many are kept.
     */
    public static synchronized int addMessage(final String message, final Context context) {
        // Being synchronized makes this read, append and write one step, so two messages arriving
        // together are both kept.
        final String kept = getPreferences(context).getString(MESSAGES, null);
        // Example: kept "a" and message "b" are stored as "a", the separator, "b", and the method
        // returns 2.
        final String messages = kept == null ? message : kept + MESSAGE_SEPARATOR + message;
        getPreferences(context).edit().putString(MESSAGES, messages).apply();
        return messages.split(MESSAGE_SEPARATOR).length;
    }

    /**
     * The received messages, oldest first.
     */
    public static String[] getMessages(final Context context) {
        final String kept = getPreferences(context).getString(MESSAGES, null);
        // Gives an empty array, never null, when nothing is saved.
        return kept == null ? new String[0] : kept.split(MESSAGE_SEPARATOR);
    }
}
