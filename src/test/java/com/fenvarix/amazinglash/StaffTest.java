/*
 * Exercises the staff list screen in its three uses: the team list opened from home, a provider
 * picker that returns a name, and the client's own providers drawn from their appointments; then
 * it covers a staff profile's booking button, portfolio, call button and product holds. The public
 * helpers openModuleFromHome and loadedList turn the main looper with ServerRule.idleUntil until
 * the home modules or the list adapter have content, and other tests reuse them. Most behaviour is
 * steered by SharedPreferences written before a screen is built (client id, booking types, salon
 * id, portfolio flag, phone) and by the server's JSON data. Navigation is followed by building
 * each next activity from the intent its predecessor started.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.bookonline.BookOnline;
import com.fenvarix.amazinglash.gallery.GalleryUrlActivity;
import com.fenvarix.amazinglash.integration.AccountTest;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.integration.ConfirmAppts;
import com.fenvarix.utilslib.Utils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The staff modules: the list in its three modes, a profile, its products and the product hold. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * server.server.data holds the appointments and product holds that the tests add to or read
     * back.
     */
    @Rule public ServerRule server = new ServerRule();

    /** Opens the home screen and taps the button of the module type once the salon information is in. */
    public static Intent openModuleFromHome(String type) throws InterruptedException {
        // Clearing old dialogs means the chooser check below sees only a dialog shown by this home
        // screen.
        ShadowAlertDialog.reset();
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        LinearLayout modules = home.findViewById(R.id.home_modules);
        // The module buttons are added only after the salon information arrives, so the looper is
        // turned until there is at least one.
        ServerRule.idleUntil(() -> modules.getChildCount() > 0);
        for (int i = 0; i < modules.getChildCount(); i++) {
            // Every child is cast to Button, and every button whose text matches the type is
            // clicked.
            if (((Button) modules.getChildAt(i)).getText().toString().equals(type)) modules.getChildAt(i).performClick();
        }
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // If the click showed a list dialog, its first item is chosen; otherwise the intent comes
        // straight from the button.
        if (chooser != null) shadowOf(chooser).clickOnItem(0);
        // Null when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    public static ListView loadedList(Activity screen) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listView1);
        // Both the adapter and a row are needed; after 20 s the list is returned even if still
        // empty, so the callers' count assertions fail instead.
        ServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static Staff2List staffList(Intent intent) throws InterruptedException {
        Staff2List screen = Robolectric.buildActivity(Staff2List.class, intent).setup().get();
        loadedList(screen);
        return screen;
    }

    private static String name(ListView list, int position) {
        // The row is built by the adapter with no recycled view, so the name can be read whether
        // or not the row is laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    private static Intent pickerIntent(String title, String slcId, boolean fromAccount) {
        // The empty slc_id in the plain picker and fromAccount set true choose which staff the
        // list loads; module 31 is the same module id the Our Team list gets.
        return new Intent(RuntimeEnvironment.getApplication(), Staff2List.class).putExtra("title", title)
                .putExtra("slc_id", slcId).putExtra("fromStaff", false).putExtra("fromAccount", fromAccount).putExtra("module_id", 31);
    }

    /** Opens the profile of the staff member at the position of Our Team (by staff order: Maria, Anna, Zoe). */
    private Staff2 profile(int position) throws InterruptedException {
        Staff2List list = staffList(new Intent(RuntimeEnvironment.getApplication(), Staff2List.class)
                .putExtra("title", "Our Team").putExtra("module_id", 31));
        ListView rows = list.findViewById(R.id.listView1);
        // Clicking the row view from getView starts the profile, whose intent is taken from the
        // list below.
        rows.getAdapter().getView(position, null, rows).performClick();
        return Robolectric.buildActivity(Staff2.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensTheStaffModuleFromHomeAndAProfileFromIt() throws Exception {
        // The home button labelled Staff opens the list titled Our Team.
        Intent open = openModuleFromHome("Staff");
        assertEquals(Staff2List.class.getName(), open.getComponent().getClassName());
        assertEquals("Our Team", open.getStringExtra("title"));
        Staff2List list = staffList(open);
        ListView rows = list.findViewById(R.id.listView1);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Maria Cruz", name(rows, 0));
        assertEquals("Zoe Park", name(rows, 2));
        // The second row is clicked, and the profile it starts is built from the captured intent.
        rows.getAdapter().getView(1, null, rows).performClick();
        Staff2 profile = Robolectric.buildActivity(Staff2.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Anna Lee", ((TextView) profile.findViewById(R.id.staff_name)).getText().toString());
        assertEquals("My Hours", ((TextView) profile.findViewById(R.id.shours)).getText().toString());
        // The staff member's services are joined by a comma with no space.
        assertEquals("Classic Lashes,Volume Lashes", ((TextView) profile.findViewById(R.id.staff_services)).getText().toString());
    }

    @Test
    public void pickingAProviderReturnsTheName() throws Exception {
        Staff2List list = staffList(pickerIntent("Service Providers", "", false));
        ListView rows = list.findViewById(R.id.listView1);
        // In picker mode a row click returns the name with RESULT_OK and closes the list instead
        // of opening a profile.
        rows.getAdapter().getView(2, null, rows).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(name(rows, 2), shadowOf(list).getResultIntent().getStringExtra("name"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void myServiceProvidersAreTheStaffOfTheClientsAppointments() throws Exception {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "502");
        // Three appointments for two staff ids, one of them twice.
        for (String staff : new String[]{"7", "10", "7"}) {
            JsonObject appt = new JsonObject();
            appt.addProperty("slc_id", "502");
            appt.addProperty("staff_id", staff);
            server.server.data.getAsJsonArray("appointments").add(appt);
        }
        ListView rows = staffList(pickerIntent("My Service Providers", "502", true)).findViewById(R.id.listView1);
        // The repeated staff id yields one row, so the list holds each provider once.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Anna Lee", name(rows, 0));
        assertEquals("Zoe Park", name(rows, 1));
    }

    @Test
    public void aClientWithNoProvidersGetsOneAlertAndTheScreenCloses() throws Exception {
        // No appointments are added for this client id, so the provider list comes back empty.
        Staff2List list = Robolectric.buildActivity(Staff2List.class, pickerIntent("My Service Providers", "777", true)).setup().get();
        // ProgressDialog is itself an AlertDialog, so it is excluded, or the wait would stop at
        // the loading dialog.
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You haven't had a service yet. To book, please access Online Booking.", shadowOf(alert).getMessage().toString());
        for (android.app.Dialog shown : ShadowAlertDialog.getShownDialogs()) {
            // No shown dialog carries the "No Staff found." message, so the client sees only the
            // one alert.
            assertTrue(!(shown instanceof AlertDialog) || !"No Staff found.".equals(shadowOf((AlertDialog) shown).getMessage()));
        }
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void theRequestButtonFollowsTheSalonsBookingTypesAndTheStaffsType() throws Exception {
        // The salon offers both booking types for this test.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "booking_types", "Book Online,Request a new Appt");
        // The first staff member's button shows the request type.
        assertEquals("Request a new Appt", ((Button) profile(0).findViewById(R.id.request_appt)).getText().toString());
        Staff2 anna = profile(1);
        Button request = anna.findViewById(R.id.request_appt);
        assertEquals("Request Service", request.getText().toString());
        request.performClick();
        // The second staff member's button opens a chooser with two items; the second one starts
        // Reservation with her name.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent requestStart = shadowOf(anna).getNextStartedActivity();
        assertEquals(Reservation.class.getName(), requestStart.getComponent().getClassName());
        assertEquals("Anna Lee", requestStart.getStringExtra("stylist_name"));
        // The third staff member has no request button at all.
        assertEquals(View.GONE, profile(2).findViewById(R.id.request_appt).getVisibility());
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "booking_types", "Book Online");
        // With only online booking offered, the first staff member's button is hidden.
        assertEquals(View.GONE, profile(0).findViewById(R.id.request_appt).getVisibility());
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "onlinebooking_terms", "Please arrive early.");
        // Terms and a logged-in client turn the second staff member's button into Book Online.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "501");
        anna = profile(1);
        request = anna.findViewById(R.id.request_appt);
        assertEquals("Book Online", request.getText().toString());
        request.performClick();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please arrive early.", shadowOf(terms).getMessage().toString());
        // The terms alert comes first, and nothing starts until it is confirmed.
        assertNull(shadowOf(anna).getNextStartedActivity());
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BookOnline.class.getName(), shadowOf(anna).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVisitorBooksOnlineOnceLoggedIn() throws Exception {
        // No client id is stored, so the booking goes through BookLogin first.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "booking_types", "Book Online");
        Staff2 anna = profile(1);
        anna.findViewById(R.id.request_appt).performClick();
        Intent login = shadowOf(anna).getNextStartedActivity();
        assertEquals(BookLogin.class.getName(), login.getComponent().getClassName());
        BookLogin screen = AccountTest.logIn(login, "jane@example.com", "lash2024");
        // After logging in, the login screen goes straight on to BookOnline.
        assertEquals(BookOnline.class.getName(), AccountTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void portfolioShowsTheStaffsImagesAndCallDialsTheSalon() throws Exception {
        // The portfolio button shows only when this flag is "Yes".
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "show_portfolio_for_salon", "Yes");
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "config_phone", "5550101234");
        Staff2 anna = profile(1);
        assertEquals(View.VISIBLE, anna.findViewById(R.id.portfolio).getVisibility());
        anna.findViewById(R.id.portfolio).performClick();
        GalleryUrlActivity gallery = Robolectric.buildActivity(GalleryUrlActivity.class, shadowOf(anna).getNextStartedActivity()).setup().get();
        assertEquals(2, loadedList(gallery).getAdapter().getCount());
        // GalleryUrlActivity.items is static, so the image URLs can be read after the list fills.
        assertTrue(GalleryUrlActivity.items.get(0).endsWith("/images/anna1.png"));
        anna.findViewById(R.id.call).performClick();
        // The call button dials config_phone as a tel: URI.
        assertEquals("tel:5550101234", shadowOf(anna).getNextStartedActivity().getDataString());
        // The first staff member's portfolio is INVISIBLE, not GONE, so it still takes up its
        // space.
        assertEquals(View.INVISIBLE, profile(0).findViewById(R.id.portfolio).getVisibility());
    }

    @Test
    public void aLoggedInClientHoldsAProductForPickUp() throws Exception {
        // A stored client id makes the visitor a logged-in client, which the hold needs.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "501");
        Staff2 anna = profile(1);
        anna.findViewById(R.id.prod_image2).performClick();
        Intent open = shadowOf(anna).getNextStartedActivity();
        assertEquals("Lash Cleanser", open.getStringExtra("prod_name"));
        StaffProduct product = Robolectric.buildActivity(StaffProduct.class, open).setup().get();
        // The product screen shows the product's name as its title.
        assertEquals("Lash Cleanser", ((TextView) product.findViewById(R.id.header_title)).getText().toString());
        // Clearing old dialogs lets the wait below stop only at the answer to the hold request.
        ShadowAlertDialog.reset();
        product.findViewById(R.id.pick_up).performClick();
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your request has been sent to our team", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The hold the server records carries the client id, the staff id and the product name.
        JsonObject hold = server.server.data.getAsJsonArray("product_holds").get(0).getAsJsonObject();
        assertEquals("501", hold.get("slc_id").getAsString());
        assertEquals("7", hold.get("staff_id").getAsString());
        assertEquals("Lash Cleanser", hold.get("product").getAsString());
    }

    @Test
    public void aProductHoldFromMyServiceProvidersAtAnotherSalon() throws Exception {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "501");
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "PREF_SALON_ID", "1002"); // Anna works at Riverside
        ConfirmAppts account = Robolectric.buildActivity(ConfirmAppts.class).setup().get();
        ListView menu = account.findViewById(R.id.myaccountlist);
        menu.getAdapter().getView(4, null, menu).performClick(); // My Service Providers: no module
        // The account menu's intent opens the provider list built from the client's appointments.
        Staff2List list = staffList(shadowOf(account).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.listView1);
        assertEquals("Anna Lee", name(rows, 0));
        rows.getAdapter().getView(0, null, rows).performClick();
        Staff2 anna = Robolectric.buildActivity(Staff2.class, shadowOf(list).getNextStartedActivity()).setup().get();
        anna.findViewById(R.id.prod_image1).performClick();
        StaffProduct product = Robolectric.buildActivity(StaffProduct.class, shadowOf(anna).getNextStartedActivity()).setup().get();
        ShadowAlertDialog.reset();
        product.findViewById(R.id.pick_up).performClick();
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your request has been sent to our team", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first product image leads to Lash Serum, and that is the hold the server records.
        assertEquals("Lash Serum", server.server.data.getAsJsonArray("product_holds").get(0).getAsJsonObject().get("product").getAsString());
    }

    @Test
    public void aVisitorCannotHoldAProductAndAnEmptyProductOpensNothing() throws Exception {
        Staff2 maria = profile(0);
        // This staff member's second product is empty, so tapping it starts nothing, even after
        // idle() runs any posted work.
        maria.findViewById(R.id.prod_image2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(maria).getNextStartedActivity());
        maria.findViewById(R.id.prod_image1).performClick();
        StaffProduct product = Robolectric.buildActivity(StaffProduct.class, shadowOf(maria).getNextStartedActivity()).setup().get();
        // With no client id stored, the pick-up button is hidden.
        assertEquals(View.GONE, product.findViewById(R.id.pick_up).getVisibility());
    }
}
