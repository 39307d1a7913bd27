/*
 * Stand-in for Google Play services' location client, which does nothing without the Play services app.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
