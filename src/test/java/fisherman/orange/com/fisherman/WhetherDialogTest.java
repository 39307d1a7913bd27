/*
 * Tests the weather dialog twice. Once it runs against a local WeatherServer that listens on
 * weather_url's port and reads stubs/weather/stations.csv, and the answer must follow the latest
 * fix. Once it runs with no server, which must produce the not-available text.
 */
package fisherman.orange.com.fisherman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.file.Paths;

import weatherservice.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WhetherDialogTest {

    @Test
    public void tapShowsTheNearestStationsWeatherAndASecondTapClosesIt() throws Exception {
        MapsActivity activity = Host.launchConnected();
        // The server must listen where the app connects, so it reuses the explicit port in
        // weather_url; getPort gives -1 when the URL has none.
        int port = new URL(activity.getString(R.string.weather_url)).getPort();
        HttpServer server = WeatherServer.start(port, Paths.get("stubs/weather/stations.csv"));
        try {
            View whether = activity.findViewById(R.id.whether);
            Host.fix(9.2167, 79.40);
            whether.performClick();
            assertEquals("Rameswaram\nSky: Clear\nTemperature: 29.5 °C\nWind: 18.0 km/h", Host.weatherShown());
            // A second tap on the weather button closes the open dialog.
            whether.performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            Host.fix(6.95, 79.85);
            whether.performClick();
            assertEquals("Colombo\nSky: Rain\nTemperature: 27.0 °C\nWind: 30.0 km/h", Host.weatherShown());
        } finally {
            // Stopped in finally so the port is free for later tests even if an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void weatherIsNotAvailableWithoutTheService() throws Exception {
        MapsActivity activity = Host.launchConnected();
        Host.fix(9.2167, 79.40);

        activity.findViewById(R.id.whether).performClick();
        // With no server listening, the connection fails and fetchWeather's catch supplies the
        // fallback text.
        assertEquals("Weather is not available.", Host.weatherShown());
    }
}
