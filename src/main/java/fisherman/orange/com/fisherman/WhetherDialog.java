/*
 * Opens showing a loading text and builds a request from weather_url plus the point's lat and lon.
 * It fetches that request on a plain background thread and posts the formatted answer back to the
 * UI thread. fetchWeather turns every failure into the same not-available text: a non-200 status,
 * an I/O error, a timeout, or JSON that is malformed or lacks a key. So the dialog always ends on
 * some message.
 */
package fisherman.orange.com.fisherman;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the current weather at a point, fetched off the main thread from the service at weather_url.
 */
public class WhetherDialog extends Dialog {

    private final Activity activity;
    private final LatLng latLng;

    public WhetherDialog(Activity activity, LatLng latLng) {
        super(activity);
        this.activity = activity;
        this.latLng = latLng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.weather);
        setContentView(R.layout.dialog_whether);
        final TextView whetherTextView = findViewById(R.id.whether_txt);
        whetherTextView.setText("Loading weather...");
        // The coordinates use Java's default double text, so 9.2167 and 79.505 give
        // ?lat=9.2167&lon=79.505; weather_url must therefore not carry a query of its own.
        final String url = activity.getString(R.string.weather_url)
                + "?lat=" + latLng.latitude + "&lon=" + latLng.longitude;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = fetchWeather(url);
                // Views may only be changed on the UI thread, so the worker hands the text back
                // through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        whetherTextView.setText(text);
                    }
                });
            }
        }).start();
    }

    private static String fetchWeather(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 5 s, so a silent service ends in the
            // not-available text rather than a dialog stuck on loading.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Weather is not available.";
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                JSONObject weather = new JSONObject(body.toString("UTF-8"));
                // A missing place, sky, temperature or wind key throws JSONException, which the
                // catch below turns into the fallback text. getDouble prints a whole value such as
                // 18 as 18.0.
                return weather.getString("place")
                        + "\nSky: " + weather.getString("sky")
                        + "\nTemperature: " + weather.getDouble("temperature") + " °C"
                        + "\nWind: " + weather.getDouble("wind") + " km/h";
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "Weather is not available.";
        }
    }
}
