/*
 * Stand-in for Google Play services' location client, which does nothing without the Play services app.
 * The settings check succeeds when a location provider is enabled and fails when none is.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Activity activity;

    SettingsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        // Fails with an IllegalStateException, while Play services fails with an ApiException,
        // often a ResolvableApiException that can prompt the user.
        return Tasks.forException(new IllegalStateException("Location is turned off"));
    }
}
