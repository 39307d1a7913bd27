/*
 * Turns each broadcast it receives into one yes/no call on a listener. onReceive asks
 * ConnectivityManager for the active network and reports whether one exists and is connected.
 */
package fisherman.orange.com.fisherman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener, on each broadcast it is registered for, whether a connected network is there.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface InternetBroadcast {
        void internetAvailability(boolean isInternetAvailable);
    }

    /**
     * Set through setNetworkChangeReceiverListener; while it is null, broadcasts are still read
     * but nobody is told.
     */
    private InternetBroadcast listener;

    public void setNetworkChangeReceiverListener(InternetBroadcast listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (listener != null) {
            // A null active network, meaning no network at all, counts as unavailable, and the &&
            // also keeps isConnected from being called on null.
            listener.internetAvailability(netInfo != null && netInfo.isConnected());
        }
    }
}
