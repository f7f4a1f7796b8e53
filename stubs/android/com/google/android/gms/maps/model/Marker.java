// Stands in for a marker of Google Maps (see com.google.android.gms.maps.SupportMapFragment).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    /**
     * Position and title are fixed here, while Google Maps markers also offer setPosition and
     * setTitle.
     */
    private final GoogleMap map;
    private final String id;
    private final LatLng position;
    private final String title;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
