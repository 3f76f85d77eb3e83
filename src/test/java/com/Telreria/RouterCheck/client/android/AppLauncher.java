/*
 * Runs the app's main activity on the JVM and prints its view tree. main starts JUnit on this
 * class, whose only test, launch, builds MainActivity, lets queued main-thread work finish, dumps
 * the views depth-first and then takes the activity down through pause, stop and destroy.
 */
package com.Telreria.RouterCheck.client.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the JVM: main() hands this class to JUnit, whose RobolectricTestRunner (the app's
 * host here) opens MainActivity and prints what the main screen shows. Not a test (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(final String[] args) {
        // Sets the property to "false" unless a value was already given with -D on the command
        // line.
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        final Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric keeps a non-daemon main thread alive: exit explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted to the main looper during start-up, so the dump shows the screen as it
        // stands after start-up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final MainActivity activity = controller.get();
        System.out.println("== " + activity.getComponentName().flattenToShortString() + " shows:");
        dump(activity.getWindow().getDecorView(), "");
        controller.pause().stop().destroy();
    }

    private static void dump(final View v, final String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Only ids whose top byte is 0x7f, the app's own resource package, are named; framework
        // ids and generated ids are printed without a name.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f) {
            text += " @id/" + v.getResources().getResourceEntryName(v.getId());
        }
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            final ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children are printed two spaces deeper than their parent.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
