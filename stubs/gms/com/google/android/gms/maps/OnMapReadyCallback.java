/*
 * Stand-in for Google Play services' maps client, which does nothing without the Play services app.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
