/*
 * Shows a Google map with one marker per salon location passed in the launching intent under
 * "locatio", then moves the view to the device once a location fix arrives. When the map is ready,
 * location permission is checked and a Google API client is built. On connection the client asks
 * for fused updates every second, and the first non-null fix moves the camera and stops the
 * updates. Tapping a marker opens its info window. Tapping that window finds the matching entry by
 * coordinates and either opens SpaHome for that salon or loads its booking URL in a web view.
 */
package com.fenvarix.amazinglash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.home.LocBean;

import java.util.ArrayList;
import java.util.List;

public class MapHome extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * ctx is set in onCreate and read by the info-window handler when saving the salon id.
     * allLocations starts empty and is replaced by the intent's list once the map is ready.
     */
    GoogleMap mMap;  public static Context ctx;  ArrayList<LocBean>allLocations=new ArrayList<>();
    /**
     * markers gets one entry per location whose coordinates parsed, in list order, so it can be
     * shorter than allLocations.
     */
    GoogleApiClient mGoogleApiClient; LocationRequest mLocationRequest; List<Marker> markers=new ArrayList<>(); Marker marker1;
    Marker marker2; Marker marker3; Marker marker4; Marker marker5; Marker marker6; Marker marker7; Marker marker8; Marker marker9;
    Marker marker10;Marker marker11;Marker marker12;Marker marker13;Marker marker14;Marker marker15;Marker marker16;Marker marker17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx must be set before the map callback runs, because the salon id is saved through
        // MapHome.ctx.
        setContentView(R.layout.map_home_location); ctx=this; Globals.sendToFirebase(this, "Map");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Everything that needs the map is deferred into this callback, which runs after onCreate
        // has returned.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // Below Android 6.0 the location permission is granted at install time, so the
                // client is built without a runtime check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MapHome.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        buildGoogleApiClient(); mMap.setMyLocationEnabled(true); }
                    else checkLocationPermission(); } else {
                    buildGoogleApiClient(); mMap.setMyLocationEnabled(true); }
                // The extra must be a serialized ArrayList of LocBean under the key "locatio"; the
                // cast relies on that.
                allLocations= (ArrayList<LocBean>) getIntent().getExtras().get("locatio"); Log.d("dataSize", ""+allLocations.size());
                Globals.log("dataSize", ""+allLocations.size());
                if (mMap != null && allLocations!=null && !allLocations.equals("")) {
                    for (LocBean bean : allLocations) {
                        // Each entry's lat and log strings are parsed to doubles. If an entry
                        // fails to parse, the error is logged and that entry gets no marker. For
                        // example, three entries where one has lat "n/a" produce two markers.
                        try {Marker marker=mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.log))).title(bean.salonename));
                            markers.add(marker); } catch (NumberFormatException e) {e.printStackTrace(); } }
                    Log.d("markers", "" + markers.size()); }
                // Zoom 2 gives a near-world view around the first entry until a location fix
                // arrives. An empty list or unparsable coordinates leave the camera where it is.
                try { mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(allLocations.get(0).lat), Double.parseDouble(allLocations.get(0).log)), 2));
                } catch (NumberFormatException | IndexOutOfBoundsException e) { e.printStackTrace(); }
                // Returning true consumes the click, so the map's default handling (centering on
                // the marker) is skipped and only the info window opens.
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        marker.showInfoWindow(); return true; }
                });
                // Only info-window taps lead anywhere; the marker itself carries just the salon
                // name as its title.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override public void onInfoWindowClick(final Marker marker) {
                        System.out.print("idddddddddd           "+ marker.getId());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {try{ LocBean locationDetails = null;
                                    // Match the tapped marker to its location by coordinates
                                    for (LocBean currentLocation : allLocations) {
                                        // The marker was placed from these same parsed strings, so
                                        // exact double equality finds its entry. If several
                                        // entries share coordinates, the last one wins. An entry
                                        // with unparsable coordinates has no marker and is skipped.
                                        try { if (marker.getPosition().latitude == Double.parseDouble(currentLocation.lat) &&
                                                marker.getPosition().longitude == Double.parseDouble(currentLocation.log)) { locationDetails = currentLocation; }
                                        } catch (NumberFormatException e) { e.printStackTrace(); }
                                    }if(locationDetails!=null){
                                    // With no booking URL, the salon id is parsed as an integer
                                    // and turned back into a string before it is saved, so "007"
                                    // is stored as "7". A non-numeric id throws, and the outer
                                    // catch shows the not-found toast. finish() removes the map
                                    // from the back stack once SpaHome starts.
                                    if (locationDetails.obUrl == null || locationDetails.obUrl.isEmpty()) {
                                        Globals.saveSalonIdToSP(MapHome.ctx, String.valueOf(Integer.parseInt(locationDetails.salonid)));
                                        Globals.SALON_NAME = locationDetails.salonename;

                                        startActivity(new Intent(MapHome.this, SpaHome.class));finish();
                                    } else {Globals.loadUrlInWebView(MapHome.ctx, "Book Online", locationDetails.obUrl); }
                                    }else {
                                        // Reached when no entry's parsed coordinates equal the
                                        // marker's position.
                                        Globals.toast(MapHome.this, "location information not found");
                                    }
                                }catch(Exception e){Globals.toast(MapHome.this, "location information not found");
                                        e.printStackTrace();
                                    }
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * connect() is asynchronous, so location updates start later, in onConnected.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder( this).addConnectionCallbacks( this).addOnConnectionFailedListener( this).addApi( LocationServices.API).build(); mGoogleApiClient.connect();
    }
    @Override protected void onPause() { super.onPause(); }
    /**
     * ctx is cleared only if it still refers to this instance, so a newer MapHome that has already
     * set ctx keeps it.
     */
    @Override protected void onDestroy() { super.onDestroy();
        // Leaving before the first fix would otherwise keep the one-second updates running.
        if (mGoogleApiClient != null) { mGoogleApiClient.disconnect(); } if (ctx == this) { ctx = null; } }
    /**
     * Both animations target the fix. The second one replaces the first, so the view settles at
     * zoom 11 with a bearing and tilt of 10. Updates are then removed, so later fixes do not move
     * the camera again; a null location leaves updates running.
     */
    @Override public void onLocationChanged(Location location) { CameraPosition cameraPosition;
        if (location != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),  location.getLongitude()), 13));
            cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(),  location.getLongitude())).zoom(11).bearing(10).tilt(10).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            if (mGoogleApiClient != null) {  LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this); }
        } }
    /**
     * Asks for balanced-power updates with both the normal and the fastest interval set to 1000
     * ms. The permission is checked again because requestLocationUpdates throws a
     * SecurityException without it.
     */
    @Override public void onConnected(Bundle connectionHint) {
        mLocationRequest = new LocationRequest(); mLocationRequest.setInterval(1000);  mLocationRequest.setFastestInterval(1000); mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this); }
    }
    /**
     * A suspended or failed connection is ignored, so the camera stays on the first location.
     */
    @Override public void onConnectionSuspended(int i) { }
    @Override public void onConnectionFailed(ConnectionResult connectionResult) { }
    /**
     * Request code 99 links the requests in checkLocationPermission to the branch handled in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Does nothing if the permission is already granted. If Android says a rationale should be
     * shown, a dialog asks first and its OK button sends the request; otherwise the request is
     * sent directly. In both cases the answer arrives in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)  != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)   )  {
                new AlertDialog.Builder(this).setTitle("Location Permission Needed").setMessage("This app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(MapHome.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION );}
                }).create().show();
            } else { ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },  MY_PERMISSIONS_REQUEST_LOCATION );
            }    }   }
    /**
     * Only request code 99 is handled. An empty grantResults array (an interrupted request) counts
     * as a denial and shows the toast. mMap is already set here, because the request is only sent
     * from the map-ready callback.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) { case MY_PERMISSIONS_REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The null check keeps a second client from being built if one already
                        // exists.
                        if (mGoogleApiClient == null) { buildGoogleApiClient();  }
                        mMap.setMyLocationEnabled(true);
                    } } else {Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show(); }
            } }
    }
}
