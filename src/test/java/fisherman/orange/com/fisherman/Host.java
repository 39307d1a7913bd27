/*
 * Each helper either performs one event the device would cause or reads a result back. The events
 * are granting permissions before setup, a connectivity broadcast and a GPS fix; the readings are
 * the map, the latest dialog and the weather text. Every helper that acts ends by idling the main
 * looper, so queued listener, map and dialog work has run before the caller asserts.
 */
package fisherman.orange.com.fisherman;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Plays Android's part around MapsActivity: permissions, connectivity broadcasts and position fixes. */
final class Host {

    /**
     * The grants go to the shared application and are made before setup() runs create, start and
     * resume, so the activity sees them from its first callback; with no arguments, nothing is
     * granted.
     */
    static ActivityController<MapsActivity> launch(String... grantedPermissions) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(grantedPermissions);
        return Robolectric.buildActivity(MapsActivity.class).setup();
    }

    /** Launches with both location permissions granted. */
    static ActivityController<MapsActivity> launchAllowed() {
        return launch(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static MapsActivity launchConnected() {
        MapsActivity activity = launchAllowed().get();
        // Uses Robolectric's default network, which is connected, so the activity acts as online.
        connectivityChange();
        return activity;
    }

    static void connectivityChange() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
    }

    static void fix(double latitude, double longitude) {
        // fixes come two minutes apart, as the location request asks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Location.isComplete() needs a time and an elapsed-realtime stamp; the fix gets both, so
        // it is not dropped as incomplete.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to every listener registered for the GPS provider, and
        // this is how MapsActivity's callback receives it.
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    static GoogleMap map(MapsActivity activity) {
        // getMapAsync answers on the main looper, so the one-element array captures the map and
        // idle() runs the callback before the array is read; the result is null if the callback
        // never ran.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    /** The message of the dialog shown last, or null when it is closed. */
    static String shownAlertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog still returns a dialog after it is dismissed, so isShowing is what tells an
        // open dialog from a closed one.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    static void clickAlertButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Waits for the weather dialog shown last to leave its loading text, and returns what it then says. */
    static String weatherShown() throws InterruptedException {
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.whether_txt);
        // Polls up to 500 × 20 ms, about 10 s, and idles each time so the worker's runOnUiThread
        // post gets run. After that it returns the current text, even if that is still the loading
        // text.
        for (int i = 0; i < 500 && text.getText().toString().equals("Loading weather..."); i++) {
            Thread.sleep(20);
            idle();
        }
        return text.getText().toString();
    }

    static void idle() {
        // Runs only tasks that are already due; delayed work needs idleFor, as fix uses.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
