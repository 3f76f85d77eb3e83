/*
 * Gives every screen one way out of a failure. showError logs the crash with memory use and the
 * client summary, then opens this screen, which looks up the code's message in the current
 * language.
 */
package com.Telreria.RouterCheck.client.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Telreria.RouterCheck.RouterCheckErrorCodes;
import com.Telreria.RouterCheck.RouterCheckGlobalData;
import com.Telreria.RouterCheck.client.android.utils.MemoryUsage;
import com.Telreria.RouterCheck.usage.RouterCheckUsageAnalytics;
import com.Telreria.RouterCheckClient.settings.RouterCheckSettings;

/**
 * Screen that shows the message of an error code; OK closes it.
 */
public class ErrorActivity extends RouterCheckActivity {

    /** The intent extra holding the error code. */
    private static final String ERROR_CODE = "ErrorCode";

    /**
     * Logs the crash to analytics and opens the error screen for the code.
     */
    public static void showError(final Context context, final int code, final Throwable t) {
        RouterCheckUsageAnalytics.get().logCrash(code, MemoryUsage.getMemoryUsage(context), RouterCheckGlobalData.getApplicationBasicInfo(), t);
        // The crash is logged before the screen starts, so it is recorded even if starting the
        // screen fails.
        final Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra(ERROR_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as code 0. onCreate has no catch of its own, so a failure here
        // never calls showError again.
        final int code = getIntent().getIntExtra(ERROR_CODE, 0);
        showStatusPage(translate("Error"), new RouterCheckErrorCodes().getErrorMessage(code, RouterCheckSettings.getLanguage()), translate("OK"));
    }
}
