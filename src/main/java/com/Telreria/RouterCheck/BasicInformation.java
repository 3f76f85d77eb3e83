/*
 * Builds every outside address the app uses from one website constant, lets a System property
 * redirect server calls, and detects Chrome's Android runtime from the device build fields. All
 * members are static and hold no state beyond constants.
 */
package com.Telreria.RouterCheck;

import com.Telreria.util.i18n.LanguageInfo;

/**
 * Where the product lives: its website, the share page per language and the server the app talks
 * to, plus whether the app runs in Chrome's Android runtime.
 */
public class BasicInformation {

    /** The product's website; relative pages hang off it. */
    private static final String WEBSITE_URL = "http://www.product-site.example";

    /** The product's server, used unless the System property routercheck.server names another. */
    private static final String DEFAULT_SERVER_URL = WEBSITE_URL + "/RouterCheckServer";

    public static String getWebsiteURL() {
        return WEBSITE_URL;
    }

    /**
     * The share page of the website in the given language, e.g. ".../share/en" for English.
     */
    public static String getShareURL(final LanguageInfo language) {
        return WEBSITE_URL + "/share/" + language.getLanguageIdentifier();
    }

    /**
     * The server address: the System property routercheck.server (e.g. a local stand-in), else the
     * product's server.
     */
    public static String getServerURL() {
        // The property is read on every call, so setting it at run time redirects later server
        // calls without a restart; an unset property yields the default.
        return System.getProperty("routercheck.server", DEFAULT_SERVER_URL);
    }

    /**
     * True only under Chrome's Android runtime, which reports "chromium" as brand or maker.
     */
    public static boolean isOnChrome() {
        return "chromium".equalsIgnoreCase(android.os.Build.BRAND) || "chromium".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }
}
