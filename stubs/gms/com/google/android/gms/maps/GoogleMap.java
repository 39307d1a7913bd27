/*
 * Stand-in for Google Play services' maps client, which does nothing without the Play services app.
 * The map keeps in memory what is put on it: markers, lines, the camera, the my-location flag
 * and the info-window listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing here; Play services returns the drawn Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * Stores the update at once; Play services moves the camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Needs no location permission here; Play services throws SecurityException without one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** What a tap on a marker's info window does. */
    public void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    public CameraUpdate getCamera() {
        return camera;
    }
}
