// Stands in for Google Maps' LatLng (play-services-maps needs Google Play services on the device,
// which Robolectric does not have): a point of latitude and longitude in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
