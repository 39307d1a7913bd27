/*
 * Robolectric tests of MapsActivity's alerts: the offline dialog raised by connectivity
 * broadcasts, the banner colour and distance text chosen for a position fix, and the notifications
 * raised per danger band. Each test drives the activity through Host. It then reads the banner's
 * ColorDrawable and the notifications held by the shadow NotificationManager.
 */
package fisherman.orange.com.fisherman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * The cast assumes color_ll's background is a ColorDrawable; any other drawable throws here.
     */
    private static int banner(MapsActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.color_ll).getBackground()).getColor();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /**
     * Returns every notification the shadow manager holds for the test's application, so the
     * counts below cover everything posted since launch.
     */
    private static List<Notification> notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void offlineAlertIsClosedByTheNextChangeAndStopUnregisters() {
        ActivityController<MapsActivity> controller = Host.launchAllowed();
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetworkChangeReceiver reports as no internet.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        Host.connectivityChange();
        assertEquals("Internet not available, Cross check your internet connectivity and try again", Host.shownAlertMessage());
        // Once offline has been reported, the loader must be hidden so it does not spin behind the
        // alert.
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBarLoader).getVisibility());
        // The next broadcast must dismiss the alert even though the network is still null, so
        // alerts never stack.
        Host.connectivityChange();
        assertNull(Host.shownAlertMessage());

        // The extra pause and resume cycle must not leave a NetworkChangeReceiver registered after
        // stop.
        controller.pause().resume().pause().stop();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver);
        }
    }

    @Test
    public void redBandsNotifyOnceEach() {
        MapsActivity activity = Host.launchConnected();

        // The expected 1.68 matches the fix's distance east to 79.5333 on the same latitude:
        // 0.0283° × 111.32 km × cos 9.2167° ≈ 3.11 km, and 3.11 ÷ 1.852 ≈ 1.68 nautical miles.
        Host.fix(9.2167, 79.505);
        assertEquals(color(R.color.colorRed), banner(activity));
        assertEquals("You are 1.68 Nautical Miles. far away from danger zone.", activity.disTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.whether).getVisibility());
        assertEquals(1, notifications().size());
        assertEquals("Alert", title(notifications().get(0)));
        assertEquals("You are 1.68 Nautical Miles. behind from Indian Costal Boundry",
                notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // A second fix in the same band posts nothing more, so each band notifies only once.
        Host.fix(9.2167, 79.51);
        assertEquals(1, notifications().size());

        // Moving closer to the line enters another band, which posts its own notification with a
        // different title.
        Host.fix(9.2167, 79.52);
        assertEquals(2, notifications().size());
        assertEquals("Do Not Tresspass", title(notifications().get(1)));
    }

    @Test
    public void yellowAndGreenBandsRaiseNoAlert() {
        MapsActivity activity = Host.launchConnected();

        // The same arithmetic gives the texts expected here: 0.0933° comes to about 5.54 nm, and
        // 0.1833° at the next fix to about 10.88 nm.
        Host.fix(9.2167, 79.44);
        assertEquals(color(R.color.colorYellow), banner(activity));
        assertEquals("You are 5.54 Nautical Miles. far away from danger zone.", activity.disTextView.getText().toString());

        Host.fix(9.2167, 79.35);
        assertEquals(color(R.color.colorGreen), banner(activity));
        assertEquals("You are 10.88 Nautical Miles. far away from danger zone.", activity.disTextView.getText().toString());
        // Neither the yellow band nor the green band posts a notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void fixOnTheLineTouchesInternationalWaters() {
        MapsActivity activity = Host.launchConnected();

        // A fix exactly on 79.5333, the longitude the distances are measured to, turns the banner
        // white and replaces the distance text.
        Host.fix(9.2167, 79.5333);
        assertEquals(color(R.color.colorWhite), banner(activity));
        assertEquals("you have touched international waters.", activity.disTextView.getText().toString());
        assertEquals("Ooopss!!!", title(notifications().get(0)));
    }
}
