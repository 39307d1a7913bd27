/*
 * Shows a map with the device position and a red boundary line built from bundled coordinates. For
 * each location fix it measures the distance to the nearest red-zone point in nautical miles, then
 * sets a banner colour and message and may post a notification according to the distance band.
 * onCreate only shows a loader. The connectivity receiver registered in onResume calls
 * internetAvailability, which runs onCreateTask to wire the views, request the map, check location
 * permission and load the zone files. Once permission is granted, createLocationRequest registers
 * a fused callback; each fix redraws the map and ends in getMinDistance and getDistanceData. The
 * zone lists, mMap, the last coordinates, minDistance and the per-band notification flags are
 * shared across these calls.
 */
package fisherman.orange.com.fisherman;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvValidationException;

import fisherman.orange.com.fisherman.model.CSVDataModel;
import fisherman.orange.com.fisherman.model.DataModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Gets map readiness through onMapReady, platform location updates through the LocationListener
 * methods, and connectivity changes from NetworkChangeReceiver through internetAvailability.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, LocationListener, NetworkChangeReceiver.InternetBroadcast {

    /**
     * Null until onMapReady runs; clearMarker checks for that before touching it, while the fix
     * callback relies on its surrounding catch.
     */
    private GoogleMap mMap;
    /**
     * Weather button: onCreateTask hides it, and getDistanceData shows it again, so it appears
     * only after a fix has set WhetherLatLng.
     */
    private LinearLayout whether;
    /**
     * Banner whose background getDistanceData recolours by distance band.
     */
    LinearLayout colorLinearLayout;
    private LocationManager locationManager;
    /**
     * 120000 ms, or 2 minutes, between NETWORK_PROVIDER updates and between fused location
     * fixes. MIN_DISTANCE is 1000 m.
     */
    private static final long MIN_TIME = (1000 * 120);
    private static final float MIN_DISTANCE = 1000;
    /**
     * Coordinates of the latest fused fix, written in the location callback and read by
     * getMinDistance when the posted scan runs.
     */
    private Double latitude, longitude;
    FusedLocationProviderClient fusedLocationProviderClient;
    Geocoder geocoder;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Index 0 is the coarse permission; checkForPermissions uses that string as its preference
     * key, and onPostResume checks only that entry.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    TextView disTextView;
    private Double distance;
    private Double distanceCompare;
    /**
     * All three stay null until onCreateTask reads the asset files. The red list feeds both the
     * drawn polyline and the distance scan.
     */
    ArrayList<CSVDataModel> csvRedZoneArrayList = null, csvDataArrayList = null, csvGreenZoneArrayList = null;
    /**
     * Smallest distance to a red-zone point, in nautical miles (metres divided by 1852). 99999999
     * marks that nothing was measured.
     */
    double minDistance;

    /**
     * Kept so that a second tap on the weather button dismisses the open dialog instead of
     * stacking another one.
     */
    private WhetherDialog whetherDialog;
    /**
     * Position passed to the weather dialog, copied from each fix before the distance scan runs.
     */
    private LatLng WhetherLatLng;
    private PolylineOptions polylineOptionsRed;
    private PolylineOptions polylineOptionsGreen;
    private View mapView;
    private ProgressBar progressBarLoader;
    /**
     * Non-null exactly while a receiver is registered; unregisterInternetReceiver relies on this
     * to avoid unregistering twice.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Current fused callback; kept so that a later pass and onDestroy can remove it.
     */
    private LocationCallback mLocationCallback;

    /**
     * Builds two Location objects from the points and formats the distance between them in the
     * unit chosen by type. Types 1, 2 and 3 give km, miles and metres, any other nonzero value
     * also gives metres, and 0 gives an empty string. Example: 1234.567 m with type 3 gives
     * "1234.57", and with type 1 gives "1.23".
     */
    public static String calculateDistanceBetweenTwoPoints(LatLng latlng1, LatLng latlng2, int type) {
        String distalce_txt = "";
        // Formats with at most two fraction digits and no grouping separator, using the symbols of
        // the default locale.
        DecimalFormat df = new DecimalFormat("##.##");
        Location A = new Location("src");
        A.setLatitude(latlng1.latitude);
        A.setLongitude(latlng1.longitude);


        Location B = new Location("des");
        B.setLatitude(latlng2.latitude);
        B.setLongitude(latlng2.longitude);

        // distanceTo returns metres along the ellipsoid, as a float widened to double.
        double tot_distance = A.distanceTo(B);

        if (type == 0) {
            // type 0 yields an empty result
        } else if (type == 1) {
            //km
            distalce_txt = df.format(tot_distance / 1000);
        } else if (type == 2) {
            //miles
            distalce_txt = df.format(tot_distance / 1609);
        } else if (type == 3) {
            //meter
            distalce_txt = df.format(tot_distance);
        } else {
            distalce_txt = df.format(tot_distance);
        }

        // Locales with a comma decimal separator would give "1234,57"; turning it into a dot keeps
        // the text parseable by Double.valueOf in getMinDistance.
        distalce_txt = distalce_txt.replace(",", ".");
        return distalce_txt;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the quit confirmation instead of finishing at once.
        exitApp(MapsActivity.this);
    }

    /**
     * Set once the user is sent to the app settings screen, so onPostResume knows to recheck
     * permission on return.
     */
    private boolean sentToSettings = false;

    /**
     * Static so that any activity can ask the same quit question; No uses a null listener, which
     * only dismisses the dialog.
     */
    public static void exitApp(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage("Do you really want to quit?")
                .setIcon(activity.getResources().getDrawable(R.mipmap.ic_launcher_foreground))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes this activity together with those below it in the task that
                        // share its affinity.
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available; a null active network counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onStop; the first broadcast this receiver delivers
        // is what starts onCreateTask.
        registerInternetReceiver();
    }

    @Override
    protected void onStop() {
        // Unregistered before the dialog is dismissed, so no further connectivity callback can
        // reopen it while the activity is stopped.
        unregisterInternetReceiver();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // Cleared so that the next offline callback builds a fresh dialog instead of reusing one
        // tied to the stopped window.
        alertDialog = null;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The location requests would otherwise keep this activity referenced after it ends.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        if (mLocationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        progressBarLoader = findViewById(R.id.progressBarLoader);
        // The loader stays up until internetAvailability first runs and hides it.
        progressBarLoader.setVisibility(View.VISIBLE);
    }

    private void registerInternetReceiver() {
        // A resume without a stop, as around the permission dialog, still has the last receiver.
        unregisterInternetReceiver();
        // A new receiver per registration; it reports back through internetAvailability.
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setNetworkChangeReceiverListener(this);
        IntentFilter filter = new IntentFilter();
        // Listens for Wi-Fi state changes as well as general connectivity changes, so one network
        // switch can trigger several callbacks.
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, filter);
    }

    private void unregisterInternetReceiver() {
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }

    /**
     * Runs on every internetAvailability call, not once, so views are re-wired, the map is
     * requested again and the zone files are reread on each connectivity broadcast.
     */
    private void onCreateTask() {

        whether = findViewById(R.id.whether);
        // Hidden again on each pass until a new fix reaches getDistanceData.
        whether.setVisibility(View.GONE);
        whether.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles the dialog: a showing one is closed, otherwise a new one opens
                // for the last fix position.
                if (whetherDialog != null && whetherDialog.isShowing()) {
                    whetherDialog.dismiss();
                } else {
                    whetherDialog = new WhetherDialog(MapsActivity.this, WhetherLatLng);
                    whetherDialog.show();
                }
            }
        });

        Button NextScreen = findViewById(R.id.next_screen);
        colorLinearLayout = findViewById(R.id.color_ll);
        disTextView = findViewById(R.id.dis_txt);
        // A new client each pass; createLocationRequest and onDestroy use whichever instance is
        // current.
        fusedLocationProviderClient = new FusedLocationProviderClient(this);

        NextScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapsActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapView = mapFragment.getView();

        // The map arrives later through onMapReady, which draws the red line if the zone list is
        // already loaded by then.
        mapFragment.getMapAsync(this);
        locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        // With neither permission granted, this asks for them and returns before the CSV files load,
        // so the zone lists stay null until a later pass. Later code guards against that with null
        // checks.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkForPermissions();
            return;
        } else {
            // Reached when at least one permission is granted. Updates go to this activity's
            // LocationListener methods, whose bodies are empty, so these fixes do not change the
            // map.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MIN_TIME, MIN_DISTANCE, this);
            // With only the coarse permission granted, this still takes the request or dialog
            // path, because checkForPermissions proceeds only when both are granted.
            checkForPermissions();
        }

        // The asset files open before any list is created, so a missing file leaves all three
        // lists null. A read failure after that leaves them partly filled. The readers close
        // either way.
        try (CSVReader readerRed = new CSVReader(new InputStreamReader(getAssets().open("indian_costal_boundrie_red_zone.csv")));
             CSVReader readerGreen = new CSVReader(new InputStreamReader(getAssets().open("indian_costal_boundrie_green_zone.csv")));
             CSVReader readdata2 = new CSVReader(new InputStreamReader(getAssets().open("data2.csv")))) {

            String[] nextLineRed;
            String[] nextLineData;
            String[] nextLineGreen;

            // Created only after all three files opened, inside the try.
            csvRedZoneArrayList = new ArrayList<CSVDataModel>();
            csvGreenZoneArrayList = new ArrayList<CSVDataModel>();
            csvDataArrayList = new ArrayList<CSVDataModel>();


            // Each row is taken as latitude, longitude, country in that column order; values stay
            // strings here and are parsed later in drawPolyLine and getMinDistance.
            while ((nextLineRed = readerRed.readNext()) != null) {
                CSVDataModel csvDataModel = new CSVDataModel();
                csvDataModel.setLatitude(nextLineRed[0]);
                csvDataModel.setLongitude(nextLineRed[1]);
                csvDataModel.setCountry(nextLineRed[2]);
                csvRedZoneArrayList.add(csvDataModel);
            }

            while ((nextLineData = readdata2.readNext()) != null) {
                CSVDataModel csvDataModel = new CSVDataModel();
                csvDataModel.setLatitude(nextLineData[0]);
                csvDataModel.setLongitude(nextLineData[1]);
                csvDataModel.setCountry(nextLineData[2]);
                csvDataArrayList.add(csvDataModel);
            }


            // The green list is read and its header row is dropped, but nothing in this class
            // draws or measures it.
            while ((nextLineGreen = readerGreen.readNext()) != null) {
                CSVDataModel csvDataModel = new CSVDataModel();
                csvDataModel.setLatitude(nextLineGreen[0]);
                csvDataModel.setLongitude(nextLineGreen[1]);
                csvDataModel.setCountry(nextLineGreen[2]);
                csvGreenZoneArrayList.add(csvDataModel);
            }


        } catch (IOException | CsvValidationException e) {
            e.printStackTrace();
        }

        // drop the CSV header rows
        if (csvRedZoneArrayList != null && csvRedZoneArrayList.size() > 0) {
            // Only the red and green lists lose their first row; the data2 list keeps all of its
            // rows.
            csvRedZoneArrayList.remove(0);
        }

        if (csvGreenZoneArrayList != null && csvGreenZoneArrayList.size() > 0) {
            csvGreenZoneArrayList.remove(0);
        }
    }

    /**
     * GoogleMap.clear removes polylines as well as markers, so the red line is drawn again right
     * after.
     */
    public void clearMarker() {
        if (mMap != null) {
            mMap.clear();
            drawPolyLine();
        }
    }

    /**
     * Adds a marker at the point whose title and snippet both show the raw coordinates.
     */
    public void addMarker(GoogleMap mMap, LatLng point) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.title("Position:" + point.latitude + "," + point.longitude);
        markerOptions.snippet("Latitude:" + point.latitude + ",Longitude:" + point.longitude);
        mMap.addMarker(markerOptions);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without either location permission the my-location layer cannot be enabled, so this
        // returns and the red line waits for the first fix to call clearMarker.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mMap.setMyLocationEnabled(true);

        drawPolyLine();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Proceeds only when both permissions are granted. Otherwise it picks one of three paths: a
     * rationale dialog when the system says to explain, a dialog leading to app settings when the
     * preference shows permission was asked for before, or a plain system request on the first
     * ask.
     */
    private void checkForPermissions() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
            proceedAfterPermission();
        } else {
            // True for either permission after a plain denial; Grant asks again and Cancel closes
            // the activity.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs Location permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(MapsActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MapsActivity.this.finish();
                    }
                });
                builder.show();
            } else if (PreferenceHelper.getBooleanPreference(this, permissionsRequired[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs Location permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant  Camera and Location", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MapsActivity.this.finish();
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }
            // Recorded after every path that did not proceed, so the next pass without rationale
            // goes to the settings dialog.
            PreferenceHelper.setBooleanPreference(this, permissionsRequired[0], true);
        }
    }

    /**
     * Called from checkForPermissions when both permissions are granted, and from onPostResume
     * after a return from settings.
     */
    private void proceedAfterPermission() {
        //We've got the permission, now we can proceed further
        createLocationRequest();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // On return from settings only the coarse permission is checked before location requests
        // start.
        if (sentToSettings) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }

    /**
     * Checks that device location settings meet a high-accuracy request; only on success does it
     * swap in a new callback and start fused updates. A failed check is only logged, so no fixes
     * arrive.
     */
    protected void createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        // Asks for a fix about every 140000 ms, about 2 minutes 20 seconds, while accepting them
        // no faster than MIN_TIME.
        mLocationRequest.setInterval(140000);
        mLocationRequest.setFastestInterval(MIN_TIME);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient sc = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = sc.checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Each pass replaces the callback of the pass before, so updates do not pile up.
                if (mLocationCallback != null) {
                    fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                }
                // Each fix clears and redraws the map, places a titled marker, moves the camera
                // and then starts the distance scan. Any exception is caught and logged, so one
                // bad fix does not stop later ones.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        clearMarker();
                        try {
                            // Only the first location in the batch is used.
                            latitude = locationResult.getLocations().get(0).getLatitude();
                            longitude = locationResult.getLocations().get(0).getLongitude();

                            LatLng latLng = new LatLng(latitude, longitude);
                            WhetherLatLng = new LatLng(latitude, longitude);

                            geocoder = new Geocoder(MapsActivity.this, Locale.getDefault());
                            try {
                                // Asks for at most one address; an empty result makes get(0) throw
                                // and sends control to the fallback marker below.
                                List<Address> addresses = geocoder.getFromLocation(
                                        latitude, longitude, 1);
                                Log.e("", "");
                                String city = "";
                                String state = "";
                                String country = "";
                                // Skips parts that are empty or hold the text "null", so the title
                                // may read "You are in , , India" when only the country is known.
                                if (!TextUtils.isEmpty(addresses.get(0).getLocality()) && !addresses.get(0).getLocality().equalsIgnoreCase("null")) {
                                    city = city + addresses.get(0).getLocality();
                                }
                                if (!TextUtils.isEmpty(addresses.get(0).getAdminArea()) && !addresses.get(0).getAdminArea().equalsIgnoreCase("null")) {
                                    state = state + addresses.get(0).getAdminArea();
                                }
                                if (!TextUtils.isEmpty(addresses.get(0).getCountryName()) && !addresses.get(0).getCountryName().equalsIgnoreCase("null")) {
                                    country = country + addresses.get(0).getCountryName();
                                }

                                mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                                        .title("You are in " + city + ", " + state + ", " + country));

                                // Zoom 4 is a wide view, so the marker and distant stretches of
                                // the boundary can be seen together.
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 4);
                                mMap.animateCamera(cameraUpdate);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                                        .title("You are currently here"));

                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 4);
                                mMap.animateCamera(cameraUpdate);
                            }

                            // Tapping the info window only hides it.
                            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {
                                    marker.hideInfoWindow();
                                }
                            });

                            // Runs after the marker is placed; the scan itself is posted and runs
                            // after this callback returns.
                            getMinDistance();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Repeated here because requestLocationUpdates needs a permission check in scope;
                // with neither permission granted, no updates are requested.
                if (ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // A null looper delivers callbacks on the calling thread's looper. The success
                // listener runs on the main thread, so map calls in the callback run there too.
                fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
            }
        });

        // On failure the error is only logged; no settings dialog is raised and no fused updates
        // are requested.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * One flag per alert band, true while that band may notify. When a band fires, it clears its
     * own flag and sets all the others, so staying in one band across fixes raises a single
     * notification, while moving to another alert band and back fires again.
     */
    boolean notification_6 = true, notification_5 = true, notification_4 = true, notification_3 = true, notification_2 = true, notification_1 = true, notification_0 = true;
    private int index = 0;
    private ArrayList<DataModel> dataModelsRedZone = new ArrayList<>(), dataModelsGreenZone = new ArrayList<>();
    /**
     * Offline dialog, shown and dismissed by internetAvailability and torn down in onStop.
     */
    private AlertDialog alertDialog = null;

    /**
     * Resets minDistance to the sentinel, then posts a scan of every red-zone point to the main
     * looper that keeps the smallest rounded distance in nautical miles and hands it to
     * getDistanceData.
     */
    private void getMinDistance() {
        minDistance = 99999999;
        // Posting delays the scan until the current callback finishes; it still runs on the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Each point is parsed with Double.parseDouble, so unlike drawPolyLine no
                // empty-value check is made here.
                for (int i = 0; i < csvRedZoneArrayList.size(); i++) {
                    LatLng userlatLng = new LatLng(latitude, longitude);
                    LatLng redZonelatLng = new LatLng(Double.parseDouble(csvRedZoneArrayList.get(i).getLatitude()), Double.parseDouble(csvRedZoneArrayList.get(i).getLongitude()));
                    // Type 3 returns metres as a string with '.' as separator, which Double.valueOf
                    // can parse. Type 0 would return "" and make valueOf throw. 1852 m make a
                    // nautical mile, and the result is rounded to two decimals.
                    distance = Math.round(Double.valueOf(calculateDistanceBetweenTwoPoints(redZonelatLng, userlatLng, 3)) / 1852 * 100) / 100.0;
                    // Example: points 9000 m and 20000 m away give 4.86 and 10.8, since 9000 /
                    // 1852 * 100 = 485.96 rounds to 486, leaving 4.86 as the minimum.
                    if (distance < minDistance) {
                        minDistance = distance;
                    }
                }

                // Already on the main thread, so runOnUiThread runs getDistanceData at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getDistanceData();
                    }
                });
            }
        };

        mainHandler.post(myRunnable);
    }

    private void getDistanceData() {
        // The 99999999 sentinel means no red-zone point was measured, as when the red list is
        // empty, so no band, colour or notification applies. The value is metres divided by 1852,
        // rounded to two decimals; for example 7408 m gives 4.0 and falls in the 3 to 4 band.
        if (minDistance != 99999999) {

            // Yellow for 5 to 10 inclusive. At exactly 5.0 the red band below also matches and
            // runs later, so red is the colour that stays.
            if ((minDistance >= 5 && minDistance <= 10)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorYellow));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                }
            }
            // Green above 10, with no notification; the yellow and green bands leave the flags
            // alone.
            if (minDistance > 10) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                }
            }
            // Red bands from here run down to 0.5 and each carries its own notification. Because
            // the yellow and green bands never reset flags, going from 4.5 out to 7 and back to
            // 4.5 posts no second alert for the 4 to 5 band.
            if ((minDistance <= 5 && minDistance > 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                }
                if (notification_5) {
                    NotificationUtils.initNotificationShow(this, "Alert", "You are " + minDistance + " Nautical Miles. behind from Indian Costal Boundry", false);
                    notification_6 = true;
                    notification_5 = false;
                    notification_4 = true;
                    notification_3 = true;
                    notification_2 = true;
                    notification_1 = true;
                    notification_0 = true;
                }
            } else if ((minDistance <= 4 && minDistance > 3)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                }
                if (notification_4) {
                    NotificationUtils.initNotificationShow(this, "Alert", "You are " + minDistance + " Nautical Miles. behind from Indian Costal Boundry", false);
                    notification_6 = true;
                    notification_5 = true;
                    notification_4 = false;
                    notification_3 = true;
                    notification_2 = true;
                    notification_1 = true;
                    notification_0 = true;
                }
            } else if ((minDistance <= 3 && minDistance > 2)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + "Nautical Miles. far away from danger zone.");
                }
                if (notification_3) {
                    NotificationUtils.initNotificationShow(this, "Alert", "You are " + minDistance + " Nautical Miles. behind from Indian Costal Boundry", false);
                    notification_6 = true;
                    notification_5 = true;
                    notification_4 = true;
                    notification_3 = false;
                    notification_2 = true;
                    notification_1 = true;
                    notification_0 = true;
                }

            } else if ((minDistance <= 2 && minDistance > 1)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                }
                if (notification_2) {
                    NotificationUtils.initNotificationShow(this, "Alert", "You are " + minDistance + " Nautical Miles. behind from Indian Costal Boundry", false);
                    notification_6 = true;
                    notification_5 = true;
                    notification_4 = true;
                    notification_3 = true;
                    notification_2 = false;
                    notification_1 = true;
                    notification_0 = true;
                }
            } else if ((minDistance <= 1 && minDistance > 0.5)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    disTextView.setText("You are " + minDistance + " Nautical Miles. far away from danger zone.");
                }
                if (notification_1) {
                    NotificationUtils.initNotificationShow(MapsActivity.this, "Do Not Tresspass", "You are " + minDistance + " Nautical Miles. behind from Indian Costal Boundry", false);
                    notification_6 = true;
                    notification_5 = true;
                    notification_4 = true;
                    notification_3 = true;
                    notification_2 = true;
                    notification_1 = false;
                    notification_0 = true;
                }
            } else if (minDistance <= 0.5) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    disTextView.setText("you have touched international waters.");
                } else {
                    colorLinearLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    disTextView.setText("you have touched international waters.");
                }
                if (notification_0) {
                    NotificationUtils.initNotificationShow(MapsActivity.this, "Ooopss!!!", "you have touched international waters.", false);
                    notification_6 = true;
                    notification_5 = true;
                    notification_4 = true;
                    notification_3 = true;
                    notification_2 = true;
                    notification_1 = true;
                    notification_0 = false;
                }
            }
        }

        // Runs even when minDistance is still the sentinel, so the weather button shows after any
        // completed fix.
        whether.setVisibility(View.VISIBLE);
    }

    /**
     * Draws one red geodesic line, 6 px wide, through the red-zone points in file order, skipping
     * rows with an empty latitude or longitude. Nothing is drawn while the list is null or empty.
     */
    public void drawPolyLine() {
        try {
            if (csvRedZoneArrayList != null && csvRedZoneArrayList.size() > 0) {
                polylineOptionsRed = new PolylineOptions()
                        .width(6)
                        .color(Color.RED)
                        .geodesic(true);

                for (int z = 0; z < csvRedZoneArrayList.size(); z++) {
                    if (!TextUtils.isEmpty(csvRedZoneArrayList.get(z).getLatitude()) && !TextUtils.isEmpty(csvRedZoneArrayList.get(z).getLongitude())) {
                        // A malformed number throws here before addPolyline, so the whole line is
                        // skipped and only the message is logged.
                        Double latitude = Double.valueOf(csvRedZoneArrayList.get(z).getLatitude());
                        Double longitude = Double.valueOf(csvRedZoneArrayList.get(z).getLongitude());
                        LatLng mPoint = new LatLng(latitude, longitude);
                        polylineOptionsRed.add(mPoint);
                    }
                }

                mMap.addPolyline(polylineOptionsRed);
            }

        } catch (Exception e) {
            Log.e("LatLng Error : ", "" + e.getMessage());
        }
    }

    @Override
    public void internetAvailability(boolean isInternetAvailable) {
        if (isInternetAvailable) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else {
                try {
                    alertDialog = new AlertDialog.Builder(MapsActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.app_name));
                    alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                    alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                } catch (Exception e) {

                }
            }

        }
        progressBarLoader.setVisibility(View.GONE);
        // Setup runs whether or not the network is up, since the map layer, permissions and zone
        // files do not need this check to load.
        onCreateTask();
    }

}
