/*
 * Shows a map marked at the salon's coordinates and offers a button that opens turn-by-turn
 * navigation to them. onCreate sets the header, logs the screen name via Globals.sendToFirebase
 * and asks for the map asynchronously. Only once the map is ready are the marker placed, the
 * camera moved and the button wired, so the button does nothing before then. directions() builds a
 * URI from the same SpaHome.lat and SpaHome.lon strings and starts a view intent, falling back to
 * a general maps web page if that launch throws.
 */
package com.fenvarix.amazinglash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;

public class DirectionsHome extends AppCompatActivity {

    Button mNavigation;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_home);
        context = this;

        Header header_ = findViewById(R.id.header);
        header_.setActivityAndTitle(this, "DIRECTIONS");
        Globals.sendToFirebase(this, "Directions");
        // Get a handle to the Map Fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map) {
                mNavigation = (Button)findViewById(R.id.navigation);
                // Non-numeric lat or lon strings make parseDouble throw here. The map is then left
                // without a marker, but the button is still wired because its listener is set
                // after this block.
                try {
                    map.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(SpaHome.lat), Double.parseDouble(SpaHome.lon)))
                                    .title(Globals.SALON_NAME))
                            .showInfoWindow();

                    // Zoom level 17 centres the camera close in on the same parsed point as the
                    // marker.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(SpaHome.lat), Double.parseDouble(SpaHome.lon)), 17));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                mNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        directions();


                    }
                });
            }
        });
    }

    void directions() {
        String uri;
        // For example, lat "12.5" and lon "77.6" give "12.5,77.6", which becomes
        // "google.navigation:q=12.5,77.6" on most devices.
        String locationStr = SpaHome.lat + "," + SpaHome.lon;

        // Amazon devices get an http maps URL instead of the google.navigation scheme.
        if (isKindleFire())
            uri = "http://maps.google.com/?q=" + locationStr;

        else
            uri = "google.navigation:q=" + locationStr;
        // startActivity throws when no installed app handles the URI. The catch then opens a fixed
        // maps web page, and that second launch is not guarded.
        try {
            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(navigation);
        } catch (Exception e) {
            e.printStackTrace();
            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/maps/preview"));
            startActivity(navigation);
        }

    }

    public static boolean isKindleFire() {
        String manufacturer = Build.MANUFACTURER;
        // The comparison is exact and case-sensitive, so a manufacturer string of "amazon" returns
        // false.
        if (manufacturer.equals("Amazon")) {
            return true;
        } else {
            return false;
        }
    }
}
