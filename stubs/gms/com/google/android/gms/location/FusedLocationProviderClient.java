/*
 * Stand-in for Google Play services' location client, which does nothing without the Play services app.
 * Hands each request on to Android's LocationManager and each fix it gets to the callback.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final Activity activity;

    public FusedLocationProviderClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        callback.listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        // Only the request's provider and fastest interval reach LocationManager, with a minimum
        // distance of 0. The real client also honours the request's interval and priority, which
        // this stub ignores.
        locationManager.requestLocationUpdates(request.getProvider(), request.getFastestInterval(), 0, callback.listener, looper != null ? looper : Looper.myLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        if (callback.listener != null) {
            ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(callback.listener);
            callback.listener = null;
        }
        return Tasks.forResult(null);
    }
}
