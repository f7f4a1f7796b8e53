// Stands in for a point of Google Maps (see com.google.android.gms.maps.SupportMapFragment).
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
