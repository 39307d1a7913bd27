/*
 * Stand-in for Google Play services' location client, which does nothing without the Play services app.
 * High accuracy is served by the GPS provider, any other priority by the network provider.
 * Fixes are paced by the fastest interval, so the interval is not kept.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long fastestInterval;
    private int priority;

    /**
     * The interval is dropped here, while Play services uses it as the preferred update rate.
     */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getFastestInterval() {
        return fastestInterval;
    }

    String getProvider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
