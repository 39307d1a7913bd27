/*
 * Robolectric tests of MapsActivity's location side. They cover the permission paths (system
 * request, rationale dialog, settings screen), the single GPS request and its removal, the red
 * zone line drawn once the map is ready, and the marker, title and camera set for each fix.
 * Permission and provider state is arranged before launch. A Geocoder shadow supplies a fixed
 * address in the one test that needs one.
 */
package fisherman.orange.com.fisherman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import fisherman.orange.com.fisherman.model.CSVDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** A geocoder that finds an address whose country is the text "null". */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        /**
         * While the shadow is active, Robolectric calls this instead of Geocoder.getFromLocation.
         * It ignores the coordinates and maxResults and always answers with the same single
         * address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Rameswaram");
            address.setAdminArea("Tamil Nadu");
            // The country is the four-letter text "null", not a null reference. The expected
            // marker title ends in a comma and a space with no country, so that text is left out
            // of the title.
            address.setCountryName("null");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void missingPermissionIsRequestedThenGrantedFromTheSettingsScreen() {
        // Only coarse location is granted, so fine location is still missing and the activity must
        // ask for it.
        ActivityController<MapsActivity> controller = Host.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
        MapsActivity activity = controller.get();

        Host.connectivityChange();
        // The first connectivity change leads to the system permission request.
        List<String> requested = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(requested.contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // asked before: the dialog sends the user to the app's settings screen
        Host.connectivityChange();
        assertEquals("This app needs Location permission.", Host.shownAlertMessage());
        Host.clickAlertButton(DialogInterface.BUTTON_POSITIVE);
        // The settings screen is started for a result, and its package URI opens the page of this
        // app.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting while the screen is away, then stopping, restarting and resuming it, stands in
        // for the user coming back from settings.
        controller.pause().stop().restart().resume();
        Host.idle();
        Host.fix(9.30, 79.40);
        // One marker shows that location updates started after the return, without another
        // connectivity broadcast.
        assertEquals(1, Host.map(activity).getMarkers().size());
    }

    @Test
    public void firstLaunchAsksForLocationAndStartsOnceAllowed() {
        ActivityController<MapsActivity> controller = Host.launch();
        Host.connectivityChange();
        // With nothing granted, one request asks for both fine and coarse location.
        assertEquals(2, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions.length);

        // the system's permission dialog pauses the screen; allowing resumes it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Pausing and resuming mimics the system dialog covering the screen and then leaving it.
        controller.pause().resume();
        Host.connectivityChange();
        Host.fix(9.30, 79.40);
        assertEquals(1, Host.map(controller.get()).getMarkers().size());
    }

    @Test
    public void locationRequestsDoNotPileUpAndEndWithTheScreen() {
        ActivityController<MapsActivity> controller = Host.launchAllowed();
        Host.connectivityChange();
        // A second broadcast while the app is allowed and online must not register a second GPS
        // request.
        Host.connectivityChange();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        // Destroying the screen must remove every request on both the GPS and network providers,
        // so no listener outlives the activity.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void rationaleDialogGrantAsksAgainAndCancelFinishes() {
        // Marking fine location for a rationale makes the activity explain itself before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MapsActivity activity = Host.launch(Manifest.permission.ACCESS_COARSE_LOCATION).get();

        Host.connectivityChange();
        assertEquals("This app needs Location permission.", Host.shownAlertMessage());
        // No system request has been made yet; the dialog comes first.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Host.clickAlertButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button asks for both permissions in one request.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        Host.connectivityChange();
        // Still not granted, so the broadcast shows the rationale again; choosing negative then
        // finishes the activity.
        Host.clickAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapReadyDrawsTheRedLineSkippingEmptyRows() {
        MapsActivity activity = Host.launchConnected();
        GoogleMap map = Host.map(activity);

        assertTrue(map.isMyLocationEnabled());
        PolylineOptions line = map.getPolylines().get(0);
        // The line has one point per red zone row, 12 in all, starting at the first row's
        // latitude, 10.0833.
        assertEquals(12, line.getPoints().size());
        assertEquals(Color.RED, line.getColor());
        assertEquals(10.0833, line.getPoints().get(0).latitude, 0);

        // A row whose latitude cannot be parsed must be skipped when clearMarker redraws the line.
        CSVDataModel empty = new CSVDataModel();
        empty.setLatitude("");
        empty.setLongitude("79.5");
        activity.csvRedZoneArrayList.add(empty);
        activity.clearMarker();
        // The redraw replaces the line rather than adding another one, and it still has 12 points.
        assertEquals(1, map.getPolylines().size());
        assertEquals(12, map.getPolylines().get(0).getPoints().size());
    }

    @Test
    @Config(shadows = AddressGeocoder.class)
    public void fixIsMarkedWithTheGeocoderAddress() {
        MapsActivity activity = Host.launchConnected();
        // With the shadow in place, every fix resolves to the fixed address.
        Host.fix(9.30, 79.40);

        Marker marker = Host.map(activity).getMarkers().get(0);
        assertEquals("You are in Rameswaram, Tamil Nadu, ", marker.getTitle());
    }

    @Test
    public void fixWithoutAnAddressIsMarkedAsTheCurrentPlace() {
        MapsActivity activity = Host.launchConnected();
        GoogleMap map = Host.map(activity);
        Host.fix(9.30, 79.40);
        // Robolectric's default Geocoder finds no address, so the title falls back to the
        // current-place text. The second fix must replace the first marker and leave only the one
        // red line.
        Host.fix(9.20, 79.50);

        assertEquals(1, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("You are currently here", marker.getTitle());
        assertEquals(9.20, marker.getPosition().latitude, 0);
        LatLng target = map.getCamera().target;
        assertEquals(79.50, target.longitude, 0);
        // The camera follows the latest fix at zoom 4.
        assertEquals(4f, map.getCamera().zoom, 0);

        marker.showInfoWindow();
        // Clicking the info window hides it again.
        map.clickInfoWindow(marker);
        assertFalse(marker.isInfoWindowShown());
    }

    @Test
    public void noFixIsHandledWhileLocationIsOff() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is off during launch and connection, then turned back on.
        shadowOf(locationManager).setLocationEnabled(false);
        MapsActivity activity = Host.launchConnected();
        shadowOf(locationManager).setLocationEnabled(true);

        Host.fix(9.30, 79.40);
        // The fix is ignored, so no update was registered while location was off, and turning it
        // back on does not register one.
        assertTrue(Host.map(activity).getMarkers().isEmpty());
    }
}
