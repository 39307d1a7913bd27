/*
 * Builds and posts one notification per call on the distance_alerts channel. On Android O and
 * later it first creates that channel, which those versions need before a notification is shown.
 * The caller picks the title, the text and whether the notification stays until it is cancelled.
 */
package fisherman.orange.com.fisherman;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the distance alerts as notifications, each under an id of its own.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "distance_alerts";
    /**
     * Shared by all calls and pre-incremented, so ids run 1, 2, 3 and so on and no alert replaces
     * an earlier one; it starts again at 0 with each new process.
     */
    private static int notificationId = 0;

    public static void initNotificationShow(Context context, String title, String message, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Distance alerts", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentTitle(title)
                .setContentText(message)
                .setOngoing(ongoing);
        manager.notify(++notificationId, builder.build());
    }
}
