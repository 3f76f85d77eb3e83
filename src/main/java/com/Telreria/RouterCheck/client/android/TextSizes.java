/*
 * Derives all text sizes as fixed fractions of the screen width, so layouts scale with the device.
 * On a 1080 px screen, the title, secondary title and checkbox text are 67.5, 45 and about 38.6
 * px.
 */
package com.Telreria.RouterCheck.client.android;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text sizes in pixels, scaled to the screen width, and the setter that applies them.
 */
public class TextSizes {

    public static float getSizeTitle() {
        return RouterCheckAndroidGlobals.getScreenWidth() / 16f;
    }

    public static float getSizeSecondaryTitle() {
        return RouterCheckAndroidGlobals.getScreenWidth() / 24f;
    }

    public static float getSizeCheckboxText() {
        return RouterCheckAndroidGlobals.getScreenWidth() / 28f;
    }

    public static void setWidget(final TextView view, final String text, final float size) {
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
