/*
 * Stand-in for Google Play services' location client, which does nothing without the Play services app.
 */
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The LocationManager listener that serves this callback while it is requested. */
    LocationListener listener;

    public void onLocationResult(LocationResult locationResult) {
    }
}
