/*
 * Shows an alert built from DialogData's texts. Only its positive button acts, asking for fine
 * location when the platform needs a run-time grant and it is missing.
 */
package com.Telreria.RouterCheck.client.android.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Explains why the check needs location access; OK asks for it when it is not yet granted, Cancel
 * closes.
 */
public class LocationDialog {

    /** The request code of the permission request. */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    public static void showDialog(final Activity activity, final DialogData dialogData) {
        // Both buttons dismiss the dialog; the null Cancel listener adds nothing beyond that.
        new AlertDialog.Builder(activity)
                .setTitle(dialogData.title)
                .setMessage(dialogData.message)
                .setPositiveButton(dialogData.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Before Android 6 the permission is granted at install.
                        if (Build.VERSION.SDK_INT >= 23
                                && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in the activity's onRequestPermissionsResult
                            // under request code 1. When permission is already granted, OK only
                            // closes the dialog.
                            activity.requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, LOCATION_PERMISSION_REQUEST);
                        }
                    }
                })
                .setNegativeButton(dialogData.cancel, null)
                .show();
    }
}
