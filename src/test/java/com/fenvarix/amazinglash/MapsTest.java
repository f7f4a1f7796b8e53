/*
 * Robolectric tests for the Locations map and the Directions map that the home screen opens. The
 * test reads the map fragment's view as a ViewGroup with one TextView child per marker. pick taps
 * a marker's row and then its info window. A picked location either reopens the home screen for
 * that salon or opens its booking page. Location fixes are simulated through the shadow
 * LocationManager.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvarix.amazinglash.bookonline.BookOnline;
import com.fenvarix.amazinglash.home.LocBean;
import com.fenvarix.amazinglash.integration.AccountTest;
import com.fenvarix.amazinglash.integration.MyAccountTest;
import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.activities.ContactUs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The map of the salon's locations (home screen → Locations) and the directions to the salon (footer → Map). */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Rule public ServerRule server = new ServerRule();

    /** Opens the home screen and waits for the salon's information. */
    private static SpaHome openHome() throws InterruptedException {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        TextView name = home.findViewById(R.id.salon_name);
        ServerRule.idleUntil(() -> name.length() > 0);
        return home;
    }

    /** Home screen → Locations → the map, once it is ready. */
    private static ActivityController<MapHome> mapScreen() throws InterruptedException {
        SpaHome home = openHome();
        MyAccountTest.homeItem(home, "Locations").performClick();
        ActivityController<MapHome> map = Robolectric.buildActivity(MapHome.class, AccountTest.started(home)).setup();
        // Runs the posted map setup, so markers and camera are in place before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    private static MapHome openMap() throws InterruptedException {
        return mapScreen().get();
    }

    private static ViewGroup markers(MapHome map) {
        return (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** Taps the marker with this title, then its info window. */
    private static void pick(MapHome map, String title) {
        // The rows are searched twice. The first click on a matching row taps the marker, and the
        // second taps its info window. A title that is not present clicks nothing.
        ViewGroup rows = markers(map);
        for (int tap = 0; tap < 2; tap++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                    rows.getChildAt(i).performClick();
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void moveTo(double lat, double lon) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        // The fix carries the current time, and the idle delivers it to the listeners before the
        // caller checks the camera.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the four markers and the zoom-2 start. The first fix must centre the camera at zoom
     * 11 with a tilt of 10, and any later fix must leave it there.
     */
    @Test
    public void showsAMarkerPerLocationAndCentresOnceOnTheUser() throws Exception {
        grantLocation();
        MapHome map = openMap();
        ViewGroup rows = markers(map);
        assertEquals(4, rows.getChildCount());
        assertEquals("Amazing Lash Studio Riverside", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Amazing Lash Studio Main Street", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals(2f, map.mMap.getCameraPosition().zoom, 0);
        assertTrue(map.mMap.isMyLocationEnabled());

        moveTo(40.1, -88.2);
        CameraPosition camera = map.mMap.getCameraPosition();
        assertEquals(40.1, camera.target.latitude, 1e-9);
        assertEquals(-88.2, camera.target.longitude, 1e-9);
        assertEquals(11f, camera.zoom, 0);
        assertEquals(10f, camera.tilt, 0);

        // A second fix that moved the camera would change the latitude away from 40.1.
        moveTo(41.5, -87.6); // updates stopped after the first fix
        assertEquals(40.1, map.mMap.getCameraPosition().target.latitude, 1e-9);
    }

    /**
     * Destroying the map before any fix must stop the updates, so a later fix leaves the starting
     * zoom of 2.
     */
    @Test
    public void leavingTheMapBeforeAFixStopsTheUpdates() throws Exception {
        grantLocation();
        ActivityController<MapHome> screen = mapScreen();
        screen.pause().stop().destroy();
        moveTo(40.1, -88.2);
        assertEquals(2f, screen.get().mMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void anEmptyListOfLocationsOpensAnEmptyMap() {
        // Built directly with an empty list under the locatio extra, without the home screen or
        // server.
        MapHome map = Robolectric.buildActivity(MapHome.class, new Intent(RuntimeEnvironment.getApplication(), MapHome.class)
                .putExtra("locatio", new ArrayList<LocBean>())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, markers(map).getChildCount());
    }

    @Test
    public void aLocationWithoutCoordinatesLeavesTheOthersToPick() throws Exception {
        server.server.data.getAsJsonArray("location_groups").get(1).getAsJsonObject().getAsJsonArray("locations")
                .get(0).getAsJsonObject().addProperty("salon_id", "9999"); // no such salon, so no coordinates
        MapHome map = openMap();
        // The location without coordinates gets no marker, leaving three.
        assertEquals(3, markers(map).getChildCount());
        pick(map, "Amazing Lash Studio Hillcrest");
        assertTrue(map.isFinishing());
        assertEquals(SpaHome.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingALocationMakesItTheSalonOfTheHomeScreen() throws Exception {
        MapHome map = openMap();
        pick(map, "Amazing Lash Studio Hillcrest");
        assertEquals(4, markers(map).getChildCount()); // tapping a marker adds none
        assertTrue(map.isFinishing());
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(SpaHome.class.getName(), next.getComponent().getClassName());

        SpaHome home = Robolectric.buildActivity(SpaHome.class, next).setup().get();
        TextView name = home.findViewById(R.id.salon_name);
        // Waits for the picked salon's own name, not just any name, since the home screen may
        // first show the previous salon.
        ServerRule.idleUntil(() -> name.getText().toString().equals("Amazing Lash Studio Hillcrest"));
        assertEquals("Amazing Lash Studio Hillcrest", name.getText().toString());
        // The static latitude must now hold Hillcrest's value.
        assertEquals("39.8012", SpaHome.lat);
        home.findViewById(com.fenvarix.wacclientlib.R.id.iv_contact_us).performClick(); // none of Riverside's details stay
        ContactUs contact = Robolectric.buildActivity(ContactUs.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Amazing Lash Studio Hillcrest\n400 Hill Road, Springfield\n5550105678",
                ((TextView) contact.findViewById(com.fenvarix.wacclientlib.R.id.contact_details)).getText().toString());
    }

    @Test
    public void aLocationThatBooksOnlineOpensItsBookingPage() throws Exception {
        MapHome map = openMap();
        pick(map, "Amazing Lash Studio Main St. Online Booking");
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(WebviewLoad.class.getName(), next.getComponent().getClassName());

        WebviewLoad page = Robolectric.buildActivity(WebviewLoad.class, next).setup().get();
        assertEquals("Book Online", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
        assertEquals("https://salon.example/online-booking/1003", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void atMainStreetAStaffMemberBooksOnlineThroughTheIntegration() throws Exception {
        // A saved client id is needed for the staff member's Book Online button to appear.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "501");
        MapHome map = openMap();
        pick(map, "Amazing Lash Studio Main Street");
        SpaHome home = Robolectric.buildActivity(SpaHome.class, shadowOf(map).getNextStartedActivity()).setup().get();
        LinearLayout modules = home.findViewById(R.id.home_modules);
        ServerRule.idleUntil(() -> modules.getChildCount() > 0);
        assertEquals("Staff", ((Button) modules.getChildAt(0)).getText().toString());
        modules.getChildAt(0).performClick();
        Staff2List staff = Robolectric.buildActivity(Staff2List.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = StaffTest.loadedList(staff);
        // The first staff row opens that staff member's page.
        rows.getAdapter().getView(0, null, rows).performClick();
        Staff2 grace = Robolectric.buildActivity(Staff2.class, shadowOf(staff).getNextStartedActivity()).setup().get();
        assertEquals("Book Online", ((Button) grace.findViewById(R.id.request_appt)).getText().toString());
        grace.findViewById(R.id.request_appt).performClick();
        BookOnline booking = Robolectric.buildActivity(BookOnline.class, shadowOf(grace).getNextStartedActivity()).setup().get();
        Spinner services = booking.findViewById(R.id.services);
        // The spinner starts with one entry, so more than one means the service list has loaded.
        ServerRule.idleUntil(() -> services.getCount() > 1);
        assertEquals("Brow Shaping", services.getItemAtPosition(4).toString()); // the MINDBODY path lists all services
    }

    @Test
    public void aLocationWithoutAValidSalonIdIsNotFound() throws Exception {
        // Copies salon 1002's data under the key hill and points the second location of the first
        // group at it. The location keeps its details, but its salon id is not valid.
        JsonObject salons = server.server.data.getAsJsonObject("salons");
        salons.add("hill", salons.get("1002"));
        server.server.data.getAsJsonArray("location_groups").get(0).getAsJsonObject().getAsJsonArray("locations")
                .get(1).getAsJsonObject().addProperty("salon_id", "hill");
        MapHome map = openMap();
        pick(map, "Amazing Lash Studio Hillcrest");
        assertEquals("location information not found", ShadowToast.getTextOfLatestToast());
        // The toast is shown and the map stays open.
        assertFalse(map.isFinishing());
    }

    @Test
    public void withoutLocationsTheMapDoesNotOpen() throws Exception {
        // An empty group list makes the Locations entry show an alert instead of opening the map.
        server.server.data.add("location_groups", new JsonArray());
        SpaHome home = openHome();
        MyAccountTest.homeItem(home, "Locations").performClick();
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No locations found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void refusingTheLocationPermissionSaysSo() throws Exception {
        MapHome map = openMap();
        // Location is not granted in this test, so opening the map requests it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        // A denial sent with the map's own request code produces the toast.
        map.onRequestPermissionsResult(MapHome.MY_PERMISSIONS_REQUEST_LOCATION,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionsShowTheSalonAndNavigateToIt() throws Exception {
        SpaHome home = openHome();
        home.findViewById(com.fenvarix.wacclientlib.R.id.iv_map).performClick();
        DirectionsHome directions = Robolectric.buildActivity(DirectionsHome.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup marker = (ViewGroup) directions.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Amazing Lash Studio Riverside", ((TextView) marker.getChildAt(0)).getText().toString());

        directions.findViewById(R.id.navigation).performClick();
        Intent navigation = shadowOf(directions).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The navigation intent carries the salon's coordinates as a google.navigation query.
        assertEquals("google.navigation:q=39.7817,-89.6501", navigation.getDataString());
    }
}
