// Stands in for the map of Google Maps (see SupportMapFragment): it keeps its markers, camera position and
// listeners, and shows each marker as a row. Tapping a row taps its marker (by default that shows the marker's
// info window); tapping the row of the marker whose info window shows taps that info window.
package com.google.android.gms.maps;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private boolean myLocationEnabled;
    private Marker infoWindow;
    private OnMarkerClickListener markerClick;
    private OnInfoWindowClickListener infoWindowClick;
    private LinearLayout view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + markers.size(), options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClick = listener;
    }

    /** Called by Marker.showInfoWindow: one info window shows at a time. */
    public void showInfoWindow(Marker marker) {
        infoWindow = marker;
        refresh();
    }

    void show(LinearLayout view) {
        this.view = view;
        refresh();
    }

    private void tap(Marker marker) {
        if (marker == infoWindow) {
            if (infoWindowClick != null) infoWindowClick.onInfoWindowClick(marker);
        } else if (markerClick == null || !markerClick.onMarkerClick(marker)) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera == null ? 2 : camera.zoom));
            marker.showInfoWindow();
        }
    }

    private void refresh() {
        if (view == null) return;
        view.removeAllViews();
        for (Marker marker : markers) {
            TextView row = new TextView(view.getContext());
            row.setText(marker.getTitle());
            row.setPadding(32, 24, 32, 24);
            row.setTextColor(0xFF202020);
            row.setBackgroundColor(marker == infoWindow ? 0xFFFFFFFF : 0x00000000);
            row.setOnClickListener(v -> tap(marker));
            view.addView(row);
        }
    }
}
