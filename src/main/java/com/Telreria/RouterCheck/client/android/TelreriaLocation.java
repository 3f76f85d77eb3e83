/*
 * Wraps an Android location that may be absent and turns it into one comma-separated text for
 * analytics.
 */
package com.Telreria.RouterCheck.client.android;

import android.location.Location;

/**
 * A location of the device as analytics record it.
 */
public class TelreriaLocation {

    /** The location, null when there is none. */
    private final Location location;

    public TelreriaLocation(final Location location) {
        this.location = location;
    }

    /**
     * "latitude,longitude,accuracy in metres", or "No location".
     */
    public String serialized() {
        if (location == null) {
            return "No location";
        }
        // Latitude and longitude are in degrees and accuracy is a float, for example
        // "10.5,-20.25,15.0".
        return location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy();
    }
}
