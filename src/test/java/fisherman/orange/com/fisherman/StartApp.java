/*
 * Runs the app once under Robolectric for a person to read, and asserts nothing. It launches
 * MapsActivity online and feeds one fix from the lat and lon properties, which default to 9.30 and
 * 79.40. It then prints the banner, each notification, the map's lines, markers and camera, and
 * the weather text if the weather button is showing.
 */
package fisherman.orange.com.fisherman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: runs MapsActivity with Robolectric as its Android host, delivers one
 * position fix (-Dlat, -Dlon), taps the weather button and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        MapsActivity activity = Host.launchConnected();
        // A non-numeric property makes parseDouble throw, which ends the run before anything is
        // printed.
        Host.fix(Double.parseDouble(System.getProperty("lat", "9.30")), Double.parseDouble(System.getProperty("lon", "79.40")));

        View banner = activity.findViewById(R.id.color_ll);
        // A banner without a ColorDrawable background prints as colour 0 under the name none.
        int color = banner.getBackground() instanceof ColorDrawable ? ((ColorDrawable) banner.getBackground()).getColor() : 0;
        String colorName = "none";
        // The four colours are looked up by name at run time; if two of them share a value, the
        // later name in this array wins.
        for (String name : new String[]{"colorGreen", "colorYellow", "colorRed", "colorWhite"}) {
            if (activity.getColor(activity.getResources().getIdentifier(name, "color", activity.getPackageName())) == color) {
                colorName = name;
            }
        }
        System.out.println("Banner: " + ((TextView) activity.findViewById(R.id.dis_txt)).getText()
                + " [" + colorName + String.format(" #%06X]", color & 0xFFFFFF));
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        GoogleMap map = Host.map(activity);
        for (PolylineOptions line : map.getPolylines()) {
            // get(0) assumes that every polyline has at least one point.
            System.out.println("Line: " + line.getPoints().size() + " points, from " + line.getPoints().get(0)
                    + String.format(" colour #%06X", line.getColor() & 0xFFFFFF));
        }
        for (Marker marker : map.getMarkers()) {
            System.out.println("Marker: " + marker.getTitle() + " at " + marker.getPosition());
        }
        // When the map reports no camera, the camera line is skipped.
        if (map.getCamera() != null) {
            System.out.println("Camera: " + map.getCamera().target + " zoom " + map.getCamera().zoom);
        }
        View whether = activity.findViewById(R.id.whether);
        if (whether.getVisibility() == View.VISIBLE) {
            whether.performClick();
            // weatherShown waits up to about 10 s for the fetch, and the newlines become commas to
            // keep the output on one line.
            System.out.println("Weather: " + Host.weatherShown().replace("\n", ", "));
        }
    }
}
