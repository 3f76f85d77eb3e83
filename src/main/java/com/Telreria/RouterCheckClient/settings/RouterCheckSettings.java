/*
 * Holds process-wide settings in volatile static fields. Writes are synchronized and reads are
 * not; volatile lets every thread see a change. The language is kept as the LanguageInfo that
 * SupportedLanguages finds from a name or identifier.
 */
package com.Telreria.RouterCheckClient.settings;

import com.Telreria.util.i18n.LanguageInfo;
import com.Telreria.util.i18n.SupportedLanguages;

/**
 * The client's settings for the whole process: debug mode and the language the screens show.
 */
public class RouterCheckSettings {

    private static volatile boolean debugMode;
    /**
     * Null until a known language is set; getLanguage reports English meanwhile.
     */
    private static volatile LanguageInfo language;

    /**
     * Sets the debug mode and, only when no language is set yet, the language (name or identifier),
     * so a later call from another thread keeps the language the user chose. The other three flags
     * are not used by this client.
     */
    public static synchronized void initialize(final boolean debugMode, final boolean unused1, final boolean unused2, final boolean unused3, final String language) {
        RouterCheckSettings.debugMode = debugMode;
        if (RouterCheckSettings.language == null) {
            setLanguage(language);
        }
    }

    /**
     * Changes the language, given by name or identifier; an unknown one leaves it as it was.
     */
    public static synchronized void setLanguage(final String nameOrIdentifier) {
        final LanguageInfo found = SupportedLanguages.findLanguage(nameOrIdentifier);
        if (found != null) {
            language = found;
        }
    }

    /** The language the screens show, English until one is set. */
    public static LanguageInfo getLanguage() {
        // Read once into a local, so the null check and the return use the same value.
        final LanguageInfo current = language;
        return current == null ? SupportedLanguages.getEnglish() : current;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
