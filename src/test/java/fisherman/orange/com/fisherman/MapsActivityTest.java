/*
 * Tests MapsActivity outside the location flow. They check that it is the launcher entry and shows
 * a loader, that back asks before quitting, and that next_screen opens MainActivity. They also
 * cover how calculateDistanceBetweenTwoPoints formats a distance by its type code, and that the
 * three zone CSV assets load without their header rows.
 */
package fisherman.orange.com.fisherman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Test
    public void launcherOpensTheMapScreenWithTheLoader() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher intent must resolve to MapsActivity.
        assertEquals(MapsActivity.class.getName(), launch.getComponent().getClassName());

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, launch).setup().get();
        // No connectivity broadcast has been sent yet, so the loader is still showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarLoader).getVisibility());
        assertNotNull(activity.findViewById(R.id.map));
    }

    @Test
    public void backAsksBeforeQuitting() {
        // With no permissions and no broadcast, back already works before anything else has
        // started.
        MapsActivity activity = Host.launch().get();

        activity.onBackPressed();
        assertEquals("Do you really want to quit?", Host.shownAlertMessage());
        // Negative only closes the dialog and leaves the screen open.
        Host.clickAlertButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(Host.shownAlertMessage());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Host.clickAlertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextScreenOpensMainActivity() {
        MapsActivity activity = Host.launchConnected();

        activity.findViewById(R.id.next_screen).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Building MainActivity from the started intent checks that its layout inflates without
        // finishing it.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertFalse(next.isFinishing());
    }

    @Test
    public void distanceTextFollowsTheType() {
        LatLng origin = new LatLng(0, 0);
        LatLng east = new LatLng(0, 0.01);
        // 0.01° of longitude at the equator is 0.01 × π/180 × 6378137 m ≈ 1113.19 m. Types 3 and 7
        // give that in metres, type 2 gives 1113.19 ÷ 1609.344 ≈ 0.69 miles, and type 0 gives
        // empty text.
        assertEquals("", MapsActivity.calculateDistanceBetweenTwoPoints(origin, east, 0));
        assertEquals("0.69", MapsActivity.calculateDistanceBetweenTwoPoints(origin, east, 2));
        assertEquals("1113.19", MapsActivity.calculateDistanceBetweenTwoPoints(origin, east, 3));
        assertEquals("1113.19", MapsActivity.calculateDistanceBetweenTwoPoints(origin, east, 7));

        Locale locale = Locale.getDefault();
        try {
            // a comma as decimal separator is turned into a point
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1.11", MapsActivity.calculateDistanceBetweenTwoPoints(origin, east, 1));
        } finally {
            // Restored in finally so the German default cannot leak into other tests in the same
            // JVM.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void zoneListsLoadFromTheAssetsWithoutHeaders() {
        MapsActivity activity = Host.launchConnected();

        // Every first entry is a data row, so a header line must have been skipped in each of the
        // three files.
        assertEquals(12, activity.csvRedZoneArrayList.size());
        assertEquals("10.0833", activity.csvRedZoneArrayList.get(0).getLatitude());
        assertEquals("80.05", activity.csvRedZoneArrayList.get(0).getLongitude());
        assertEquals(5, activity.csvGreenZoneArrayList.size());
        assertEquals("13.0827", activity.csvGreenZoneArrayList.get(0).getLatitude());
        assertEquals(3, activity.csvDataArrayList.size());
        assertEquals("10.2833", activity.csvDataArrayList.get(0).getLatitude());
    }
}
