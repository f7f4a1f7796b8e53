/*
 * Integration tests for the client account flows against the ServerRule server: logging in from
 * home, registering, the My Account menu, the wallet, logging out, and viewing, editing and
 * deleting the profile. Public static helpers type into views, click by id and idle the main
 * looper, find the topmost non-progress alert and tap its buttons, and wait for a screen to start
 * another activity. Results are checked in two places: the preferences the app keeps for the
 * logged-in client, and the server's client data keyed by slc_id. Most steps wait with
 * ServerRule.idleUntil because requests finish off the main thread.
 */
package com.fenvarix.amazinglash.integration;

import static com.fenvarix.amazinglash.MessagesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.Staff2List;
import com.fenvarix.amazinglash.appointments.AppointmentList;
import com.fenvarix.amazinglash.changepassword.ChangesPassword;
import com.fenvarix.amazinglash.loyalty.LoyaltyMain;
import com.fenvarix.amazinglash.products.OrderList;
import com.fenvarix.utilslib.Utils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule public ServerRule server = new ServerRule();

    /**
     * Cleared or never-set keys are expected to read as an empty string, as the logout and
     * failed-login checks assume.
     */
    private static String pref(String key) {
        return Utils.loadPreferences(RuntimeEnvironment.getApplication(), key);
    }

    private static void logInAsJane() {
        // Writes the same keys a successful login stores for client 501, so a screen starts as
        // logged in without going through BookLogin.
        for (String[] kv : new String[][]{{"slc_id", "501"}, {"client_id", "7001"}, {"reviewEmail", "jane@example.com"},
                {"reviewPassword", "lash2024"}}) Utils.savePreferences(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
    }

    private JsonObject client(String slcId) {
        // Returns null when the server has no client under that id, which the register and delete
        // tests check for.
        return server.server.data.getAsJsonObject("clients").getAsJsonObject(slcId);
    }

    public static void click(Activity on, int id) {
        on.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert on top, leaving out progress dialogs. */
    public static AlertDialog shown() {
        AlertDialog top = null;
        // Walks every dialog shown so far and keeps the last one still showing, so the most
        // recently shown alert wins. ProgressDialog is a subclass of AlertDialog, so it has to be
        // excluded explicitly.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) top = (AlertDialog) d;
        }
        return top;
    }

    private static String alert() {
        // Returns an empty string when no alert is up, so waits can poll with isEmpty.
        return shown() == null ? "" : String.valueOf(shadowOf(shown()).getMessage());
    }

    /** Taps a button of the alert on top. */
    public static void answer(int button) {
        // Needs an alert to be showing; otherwise shown() is null and this throws.
        shown().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity on, int id, String text) {
        ((TextView) on.findViewById(id)).setText(text);
    }

    /** Waits for the screen to start another and returns that intent. */
    public static Intent started(Activity from) throws InterruptedException {
        // peek leaves the intent queued so the get below can take it. The wait covers screens that
        // start the next activity only after a server reply.
        ServerRule.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static BookLogin logIn(Intent intent, String email, String password) {
        BookLogin login = Robolectric.buildActivity(BookLogin.class, intent).setup().get();
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void logInFromHomeReachesMyAccountWithTheReceipt() throws Exception {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        tap(home, "My Account");
        // With no client stored yet, home's My Account leads to the login screen.
        BookLogin login = logIn(started(home), "jane@example.com", "lash2024");
        Intent next = started(login);
        assertEquals(ConfirmAppts.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login stores the client's ids, name, phone and password from the server's
        // answer.
        assertEquals("501", pref("slc_id"));
        assertEquals("7001", pref("client_id"));
        assertEquals("Jane Doe", pref("reviewName"));
        assertEquals("5550109876", pref("reviewPhone"));
        assertEquals("lash2024", pref("reviewPassword"));

        // My Account logs in again with the stored client and keeps the last receipt's summary.
        ConfirmAppts account = Robolectric.buildActivity(ConfirmAppts.class, next).setup().get();
        // Waits for the local last-receipt store to hold a summary with tender 130, which only
        // arrives after My Account's own request completes.
        ServerRule.idleUntil(() -> "130".equals(new LastReceiptDB(account).getMyAccountData().get(0).getTender()));
        MillObj summary = new LastReceiptDB(account).getMyAccountData().get(0);
        assertEquals("25", summary.getGcbal());
        assertEquals("130", summary.getTender());
        assertEquals("Classic Full Set", LastReceipt.services.get(0).getServices());
        // Home now opens My Account directly.
        tap(home, "My Account");
        assertEquals(ConfirmAppts.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        BookLogin login = logIn(new Intent(), "jane@example.com", "lash2023");
        ServerRule.idleUntil(() -> !alert().isEmpty());
        assertEquals("Invalid email or password.", alert());
        assertFalse(login.isFinishing());
        // A failed login stores no client id.
        assertEquals("", pref("slc_id"));
    }

    private MillRegister register(String email, String password) throws Exception {
        MillRegister form = Robolectric.buildActivity(MillRegister.class).setup().get();
        type(form, R.id.first_name, "Mia");
        type(form, R.id.last_name, "Park");
        type(form, R.id.email, email);
        type(form, R.id.password, password);
        type(form, R.id.confirm_password, password);
        type(form, R.id.mobile, "5550112233");
        type(form, R.id.birthday, "04/12/1995");
        tap(form, "Female");
        tap(form, "Text message");
        // Tapping the privacy policy row is what enables Register, as a later test checks.
        click(form, R.id.privacyPolicyLyt);
        tap(form, "Register");
        return form;
    }

    @Test
    public void registerANewClientThenLogInAsThem() throws Exception {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        tap(home, "My Account");
        BookLogin login = Robolectric.buildActivity(BookLogin.class, started(home)).setup().get();
        tap(login, "Create Account");
        assertEquals(MillRegister.class.getName(), started(login).getComponent().getClassName());
        MillRegister form = register("mia@example.com", "Lash#2025");
        assertEquals(ConfirmAppts.class.getName(), started(form).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The new client is stored as 502 in preferences and in the server's data, next to the
        // seeded 501.
        assertEquals("502", pref("slc_id"));
        assertEquals("Mia", client("502").get("firstname").getAsString());

        // The same e-mail again: the server's message, and the form goes back.
        MillRegister again = register("MIA@example.com", "Lash#2025");
        ServerRule.idleUntil(() -> !alert().isEmpty());
        assertEquals("An account with this email already exists. Please log in.", alert());
        // OK on the duplicate alert finishes that second form.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());

        BookLogin back = logIn(new Intent(), "mia@example.com", "Lash#2025");
        assertEquals(ConfirmAppts.class.getName(), started(back).getComponent().getClassName());
        assertEquals("Mia Park", pref("reviewName"));
    }

    @Test
    public void registerWaitsForThePolicyAndAStrongPassword() throws Exception {
        MillRegister form = Robolectric.buildActivity(MillRegister.class).setup().get();
        assertFalse(form.findViewById(R.id.register).isEnabled());
        click(form, R.id.privacyPolicyLyt);
        assertTrue(form.findViewById(R.id.register).isEnabled());
        register("kim@example.com", "lashes2025");
        // This password is refused by the registration rule, and no client is created: 502 stays
        // absent.
        assertTrue(alert().startsWith("Password must contain at least 8 to 16 characters"));
        assertNull(client("502"));
    }

    @Test
    public void theMenuRowsOpenTheirScreens() throws Exception {
        logInAsJane();
        // With loyalty enabled the menu has nine rows, the Loyalty row included.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "loyalty_enabled", "yes");
        ConfirmAppts account = Robolectric.buildActivity(ConfirmAppts.class).setup().get();
        ListView rows = account.findViewById(R.id.myaccountlist);
        // Row order is fixed: tapping row i must start screens[i].
        Class<?>[] screens = {AppointmentList.class, MillList.class, null, OrderList.class, Staff2List.class,
                LoyaltyMain.class, MyProfile.class, MyWallet.class, ChangesPassword.class};
        assertEquals(screens.length, rows.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue; // past appointments: loaded from the server first
            rows.getAdapter().getView(i, null, rows).performClick();
            Intent intent = shadowOf(account).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the staff list gets the fromAccount flag, set to true.
            if (screens[i] == Staff2List.class) assertTrue(intent.getBooleanExtra("fromAccount", false));
        }
        // After the taps, AppointmentList's static shouldShowAlert flag is 1.
        assertEquals(1, AppointmentList.shouldShowAlert);
    }

    @Test
    public void myWalletListsTheClientsWalletOrTheServersMessage() throws Exception {
        logInAsJane();
        ConfirmAppts account = Robolectric.buildActivity(ConfirmAppts.class).setup().get();
        tap(account, "My Wallet");
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class, started(account)).setup().get();
        ListView rows = wallet.findViewById(R.id.listView1);
        ServerRule.idleUntil(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Each wallet row joins name, description and amount with newlines.
        assertEquals("Gift Card\nAny service or product\n$50", rows.getAdapter().getItem(0));
        assertEquals("Lash Fill Series\n2 of 5 fills left\n2", rows.getAdapter().getItem(1));
        // Client 502 has no wallet in the seed, so a fresh MyWallet shows the server's message
        // instead of a list.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "502");
        Robolectric.buildActivity(MyWallet.class).setup();
        ServerRule.idleUntil(() -> !alert().isEmpty());
        assertEquals("There is nothing in your wallet yet.", alert());
    }

    @Test
    public void myAccountSaysSoWhenTheServerCannotBeReached() throws Exception {
        logInAsJane();
        // With the server stopped, My Account's request fails and the connection alert appears.
        server.server.stop();
        Robolectric.buildActivity(ConfirmAppts.class).setup();
        ServerRule.idleUntil(() -> !alert().isEmpty());
        assertEquals("Cannot connect to the server. Please try again later.", alert());
    }

    @Test
    public void logOutClearsTheClient() {
        logInAsJane();
        ConfirmAppts account = Robolectric.buildActivity(ConfirmAppts.class).setup().get();
        tap(account, "Logout");
        assertTrue(account.isFinishing());
        assertEquals("", pref("slc_id"));
        assertEquals("", pref("reviewEmail"));
        assertEquals("", pref("reviewPassword"));
    }

    private MyProfile openProfile() throws Exception {
        logInAsJane();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        // MyProfile first shows the policy alert; OK lets the profile load, while the negative
        // button closes the screen, as a later test shows.
        answer(AlertDialog.BUTTON_POSITIVE);
        TextView first = profile.findViewById(R.id.entry0);
        // Non-empty first-name text means the profile has arrived from the server.
        ServerRule.idleUntil(() -> first.length() > 0);
        return profile;
    }

    @Test
    public void viewAndEditTheProfile() throws Exception {
        MyProfile profile = openProfile();
        assertEquals("Jane", ((TextView) profile.findViewById(R.id.entry0)).getText().toString());
        assertEquals("jane@example.com", ((TextView) profile.findViewById(R.id.entry1)).getText().toString());
        // Fields stay disabled until Edit is tapped.
        assertFalse(profile.findViewById(R.id.entry0).isEnabled());
        tap(profile, "Edit");
        type(profile, R.id.entry0, "Janet");
        type(profile, R.id.entry2, "555-010");
        tap(profile, "Save");
        // A seven-digit phone is rejected with a toast before anything is sent; the ten-digit
        // number typed next is accepted.
        assertEquals("Please add a valid phone number", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.entry2, "5550100000");
        // A mixed-case address with dots, a hyphen and a digit in the domain is saved exactly as
        // typed.
        type(profile, R.id.entry1, "Jane.Doe@Mail.Lash-Studio2.com");
        // A new photo from the gallery goes up with the next save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(profile, "Edit Photo");
        // Chooser item 1 starts the gallery pick; the camera test below uses item 0.
        shadowOf(shown()).clickOnItem(1);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves three bytes for the picked URI, which the screen reads when
        // the result arrives.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Returns the picked URI as the result of the gallery intent the screen started.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        tap(profile, "Save");
        ServerRule.idleUntil(() -> "Updated profile successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Janet", client("501").get("firstname").getAsString());
        assertEquals("5550100000", client("501").get("phone").getAsString());
        assertEquals("Jane.Doe@Mail.Lash-Studio2.com", client("501").get("email").getAsString());
        assertFalse(profile.findViewById(R.id.entry0).isEnabled());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edit_data).getVisibility());
        // After the save, the server serves a profile image for client 501 with a JPEG content
        // type.
        assertEquals("image/jpeg", new URL(System.getProperty("server.url") + "/images/profile/501").openConnection().getContentType());
    }

    @Test
    public void aCameraPhotoArrivesWhenTheProfileWasRecreatedMeanwhile() throws Exception {
        logInAsJane();
        ActivityController<MyProfile> screen = Robolectric.buildActivity(MyProfile.class).setup();
        answer(AlertDialog.BUTTON_POSITIVE);
        tap(screen.get(), "Edit");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(screen.get(), "Edit Photo");
        shadowOf(shown()).clickOnItem(0);
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is built in memory. A supplier is registered rather than a single stream, so
        // each read of the camera's output URI gets a fresh stream.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.get().getContentResolver()).registerInputStreamSupplier(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), () -> new ByteArrayInputStream(png.toByteArray()));
        // The activity is recreated before the camera result arrives, so the new instance must
        // still turn the output URI into a bitmap in bm.
        MyProfile recreated = screen.recreate().get();
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(recreated.bm);
    }

    @Test
    public void denyingThePolicyClosesTheProfile() throws Exception {
        logInAsJane();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void deleteTheAccount() throws Exception {
        MyProfile profile = openProfile();
        tap(profile, "Edit");
        tap(profile, "Delete Account");
        // Confirms the deletion. After OK on the success alert, the client is gone from the
        // server, the login screen starts, and the stored id and email are cleared.
        answer(AlertDialog.BUTTON_POSITIVE);
        ServerRule.idleUntil(() -> alert().equals("Your account has been deleted."));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(client("501"));
        assertEquals(BookLogin.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", pref("slc_id"));
        assertEquals("", pref("reviewEmail"));
    }
}
