/*
 * Stand-in for Google Play services' location client, which does nothing without the Play services app.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    public static final class Builder {
        /**
         * Drops the request; Play services keeps it.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
