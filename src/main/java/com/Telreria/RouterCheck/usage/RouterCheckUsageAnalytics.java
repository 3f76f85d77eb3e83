/*
 * Adapts the generic TelreriaUsageAnalytics to the app. Callers pass stage numbers, the serial
 * number and session and status texts; these wrappers add a random event id, the application start
 * id and "" for null texts, then call the base class's logEvent and logCrash. One shared instance
 * is created when the class loads and is reached through get(). getNameOfEventClass maps event
 * class numbers to readable names.
 */
package com.Telreria.RouterCheck.usage;

import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.util.analytics.TelreriaUsageAnalytics;
import com.Telreria.util.string.StringUtil;

/**
 * The app's usage analytics: stages, events and crashes in the app's terms, passed to the
 * back-end of TelreriaUsageAnalytics with a fresh event id and the application start id.
 */
public class RouterCheckUsageAnalytics extends TelreriaUsageAnalytics {

    /** The user reached a stage. */
    public static final int EVENT_CLASS_STAGE = 1000;
    /** The user pressed a button. */
    public static final int EVENT_CLASS_BUTTON_PRESSED = 2000;

    /**
     * Created when the class is first used; the protected constructor still lets subclasses exist.
     */
    private static final RouterCheckUsageAnalytics INSTANCE = new RouterCheckUsageAnalytics();

    protected RouterCheckUsageAnalytics() {
        super();
    }

    public static RouterCheckUsageAnalytics get() {
        return INSTANCE;
    }

    /**
     * Records that the user reached the given stage.
     */
    public void startStage(final int stage, final String serialNumber, final String sessionID, final String memoryStatus, final String applicationStatus) {
        // A stage event has no additional information or user input, so both are "".
        logEvent(EVENT_CLASS_STAGE, stage, serialNumber, sessionID, memoryStatus, applicationStatus, "", "");
    }

    /**
     * Records one event. Null texts are sent as "" since the back-end measures every value.
     */
    public void logEvent(final int eventClass, final int stage, final String serialNumber, final String sessionID, final String memoryStatus,
            final String applicationStatus, final String additionalInformation, final String userInput) {
        // This wrapper always passes "None" as the third argument; StringUtil.randomString gives
        // each event its own id.
        logEvent(StringUtil.randomString(), eventClass, "None", stage, RouterCheckGlobalData.getApplicationStartID(), text(serialNumber),
                text(sessionID), text(memoryStatus), text(applicationStatus), text(additionalInformation), text(userInput));
    }

    /**
     * Records a crash; the error code leads the application status.
     */
    public void logCrash(final int errorCode, final String memoryStatus, final String applicationStatus, final Throwable t) {
        // Example: code 1034 with status "Main" gives "Error 1034 | Main", and a null status gives
        // "Error 1034 | ".
        logCrash(StringUtil.randomString(), RouterCheckGlobalData.getApplicationStartID(), text(memoryStatus),
                "Error " + errorCode + " | " + text(applicationStatus), t);
    }

    private static String text(final String value) {
        // Only null is replaced; empty or blank texts pass as they are.
        return value == null ? "" : value;
    }

    /**
     * The name of an event class the app logs; the GCM classes carry their constant names in
     * GCMIdentifier.
     */
    public static String getNameOfEventClass(final int eventClass) {
        // The stage and button cases use the constants, so their names follow them; any other
        // number returns "Unknown event class" with the number instead of failing.
        switch (eventClass) {
            case EVENT_CLASS_STAGE: return "Stage";
            case 1002: return "Using WiFi Network";
            case 1003: return "Using Non-WiFi Network";
            case EVENT_CLASS_BUTTON_PRESSED: return "Button Pressed";
            case 3000: return "Submit Contest Entry";
            case 5000: return "Crash";
            case 9001: return "ASYNC_REGISTRATION_SERVICE_NOT_AVAILABLE";
            case 9002: return "ASYNC_REGISTRATION_ERROR";
            case 9003: return "GCM_MESSAGE_SERVER_NOTIFICATION";
            case 9004: return "GCM_MESSAGE_SERVER_UPDATE";
            case 9005: return "GCM_MESSAGE_SERVER_REGISTRATION";
            case 9006: return "ASYNC_REGISTRATION_NO_GCM_IDENTIFIER_AVAILABLE";
            case 9007: return "GCM_MESSAGE_SERVER_ROUTERCHECK";
            case 9008: return "ASYNC_REGISTRATION_TIMEOUT";
            case 9009: return "ASYNC_REGISTRATION_PHONE_REGISTRATION_ERROR";
            case 9010: return "ASYNC_REGISTRATION_AUTHENTICATION_FAILED";
            case 9011: return "ASYNC_REGISTRATION_NULL_POINTER";
            case 9012: return "GCM_STATUS_RENEWED_ANDROID";
            case 9013: return "GCM_STATUS_RENEWED_AUTOMATIC";
            case 9014: return "GCM_STATUS_GCM_ERROR";
            case 9015: return "GCM_STATUS_SERVER_ERROR";
            default: return "Unknown event class " + eventClass;
        }
    }
}
