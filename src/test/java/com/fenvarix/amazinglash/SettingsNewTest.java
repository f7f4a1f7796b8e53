/*
 * Drives the notification settings screen under Robolectric against the local server that
 * ServerRule starts, covering the four toggles, the grouped location check boxes, saving
 * locations, the terms dialog and the first-visit push registration. Before each test, logIn
 * writes the client's login preferences; open builds the screen and turns the main looper until
 * the location list has rows, and the tests then click views and wait with ServerRule.idleUntil
 * for a preference, a dialog or a server record to change. Results are read from three places:
 * SharedPreferences through pref, the drawn views through rows and shown, and the server's JSON
 * data through settings and notifySalons. Tests that replace a route do so before the screen is
 * built, so the requests it sends on creation already reach the new handler.
 */
package com.fenvarix.amazinglash;

import static com.fenvarix.amazinglash.MessagesTest.alert;
import static com.fenvarix.amazinglash.MessagesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.constants.Keys;
import com.fenvarix.stubserver.SalonServer;
import com.fenvarix.utilslib.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** A tall screen, so the whole location list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingsNewTest {

    /**
     * server.server is the SalonServer whose routes the tests replace and whose data object they
     * read after a save.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Set by open, or built directly when a test must not wait for the list; the helpers below
     * read their views from it, so it must be set before they run.
     */
    private SettingsNew screen;

    @Before
    public void logIn() {
        // The client id and review email are the keys under which notifySalons and settings look
        // up the server's stored records.
        pref("slc_id", "501");
        pref(Keys.reviewEmail, "jane@example.com");
        pref("loginPushNotification", "1"); // not a first visit, unless a test says so
    }

    private static void pref(String key, String value) {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), key, value);
    }

    /**
     * An unset key reads back as the empty string, which
     * refusedSavesShowFailedAndKeepTheStoredChoices asserts for the email choice.
     */
    private static String pref(String key) {
        return Utils.loadPreferences(RuntimeEnvironment.getApplication(), key);
    }

    /** Opens the screen and waits for the location groups. */
    private void open() throws InterruptedException {
        // setup() runs the activity through creation and resume, so the screen's first requests
        // start here; each call makes a new activity and replaces screen.
        screen = Robolectric.buildActivity(SettingsNew.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_salons);
        // The count is read afresh on each pass of idleUntil; a non-empty adapter means the groups
        // arrived, though other answers may still be on their way.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 0);
    }

    /** Taps a toggle and waits for the choice it stores once the server takes it. */
    private void toggle(int id, String key, String stored) throws InterruptedException {
        screen.findViewById(id).performClick();
        // The preference is written only after the server answers, so waiting on it rather than on
        // the click is what makes the assertions below meaningful; if it never matches, idleUntil
        // gives up after 20 s and the next line fails with the real value.
        ServerRule.idleUntil(() -> pref(key).equals(stored));
        assertEquals(stored, pref(key));
        // Only the string "true" expects checked_toggle; any other stored value expects onoff_off.
        assertEquals(stored.equals("true") ? R.drawable.checked_toggle : R.drawable.onoff_off, shown(id));
    }

    private AlertDialog save() throws InterruptedException {
        // Clearing the latest dialog keeps the wait below from being satisfied by an alert left
        // over from an earlier save in the same test.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.location_save).performClick();
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The list's check boxes in order, "[x]" when ticked. */
    private String rows() {
        StringBuilder s = new StringBuilder();
        // The whole view tree of the list is walked, so only rows that are laid out are reported,
        // in view order.
        collect(screen.findViewById(R.id.recycler_view_salons), s);
        return s.toString();
    }

    private static void collect(View v, StringBuilder s) {
        // A CheckBox is a leaf here and any other view that is not a group adds nothing; a ticked
        // row named Springfield adds "[x] Springfield" and a newline.
        if (v instanceof CheckBox) s.append(((CheckBox) v).isChecked() ? "[x] " : "[ ] ").append(((CheckBox) v).getText()).append('\n');
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), s);
    }

    private int shown(int toggle) {
        // Robolectric's shadow drawable records the resource id the image was loaded from, which
        // the tests compare with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(toggle)).getDrawable()).getCreatedFromResId();
    }

    private String settings() {
        // String.valueOf turns a missing entry for the email into "null" rather than throwing, but
        // the "settings" object itself must already exist or get() is called on null.
        return String.valueOf(server.server.data.getAsJsonObject("settings").get("jane@example.com"));
    }

    private ArrayList<String> notifySalons() {
        ArrayList<String> ids = new ArrayList<>();
        // Ids are copied in the order the server stored them, which matters because the tests
        // compare against ordered lists.
        server.server.data.getAsJsonObject("clients").getAsJsonObject("501").getAsJsonArray("notify_salons").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    @Test
    public void showsTheTogglesAndTheLocationGroups() throws Exception {
        open();
        // The row order and the two ticked rows are what the screen shows from the server's
        // location data for this client before any tap.
        assertEquals("[ ] All Locations\n[ ] Shelbyville\n[ ] Main St. Online Booking\n[ ] Main Street\n[x] Springfield\n[ ] Hillcrest\n[x] Riverside\n", rows());
        // Push, text and special start on and email starts off, matching the server's data for
        // this client.
        assertEquals(R.drawable.checked_toggle, shown(R.id.ivpush_notification));
        assertEquals(R.drawable.checked_toggle, shown(R.id.ivtext_me));
        assertEquals(R.drawable.onoff_off, shown(R.id.iv_emailme));
        assertEquals(R.drawable.checked_toggle, shown(R.id.iv_special));
    }

    @Test
    public void tappingATogglePostsTheOptionsAndStoresTheChoices() throws Exception {
        open();
        toggle(R.id.iv_emailme, Keys.REM_EMAIL, "true");
        // Switching email on posts both options, so the server's record for the email holds the
        // unchanged text option too.
        assertEquals("{\"email_option\":\"1\",\"text_option\":\"1\"}", settings());
        toggle(R.id.ivtext_me, Keys.REM_TEXT, "false");
        assertEquals("{\"email_option\":\"1\",\"text_option\":\"0\"}", settings());
        toggle(R.id.ivpush_notification, Keys.REM_PUSH, "false");
        // Once push is off, the whole locations section is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_locations_notifications).getVisibility());
        toggle(R.id.iv_special, Keys.REM_SPECIAL, "false");
    }

    @Test
    public void savesOnlyTheTickedLocationsOfTickedGroups() throws Exception {
        open();
        tap(screen, "Main Street");
        AlertDialog alert = save();
        assertEquals("Success", shadowOf(alert).getTitle().toString());
        assertEquals("Your locations are saved.", shadowOf(alert).getMessage().toString());
        // Saving after ticking Main Street stores two ids, in this order.
        assertEquals(List.of("1003", "1001"), notifySalons());
        tap(screen, "Springfield"); // unticks its locations too
        // Unticking a group also unticks its locations, while rows outside that group, such as
        // Shelbyville, keep their ticks.
        assertEquals("[ ] All Locations\n[x] Shelbyville\n[ ] Main St. Online Booking\n[x] Main Street\n[ ] Springfield\n[ ] Hillcrest\n[ ] Riverside\n", rows());
        save();
        // Only one id is left, so the second save replaces the stored list rather than adding to
        // it.
        assertEquals(List.of("1003"), notifySalons());
    }

    @Test
    public void allLocationsTicksAndUnticksEveryLocation() throws Exception {
        open();
        tap(screen, "All Locations");
        // Ticking All Locations ticks every row, groups included.
        assertEquals("[x] All Locations\n[x] Shelbyville\n[x] Main St. Online Booking\n[x] Main Street\n[x] Springfield\n[x] Hillcrest\n[x] Riverside\n", rows());
        save();
        assertEquals(List.of("1004", "1003", "1002", "1001"), notifySalons());
        tap(screen, "All Locations");
        save();
        // After everything is unticked, the save stores an empty list instead of keeping the
        // previous four ids.
        assertEquals(List.of(), notifySalons());
    }

    @Test
    public void refusedSavesShowFailedAndKeepTheStoredChoices() throws Exception {
        AtomicInteger refused = new AtomicInteger();
        // The refusal comes as HTTP 200 with an error body, so the screen has to read the failure
        // from the JSON, not from the status.
        SalonServer.Route refuse = (ex, rest) -> { refused.incrementAndGet(); SalonServer.sendJson(ex, 200, SalonServer.error("Try again later.")); };
        // Both save endpoints refuse: the toggle tap posts to the first, the location save to the
        // second.
        server.server.routes.put("/wssaloninfo/save_settings/", refuse);
        server.server.routes.put("/wssaloninfo_states/save_client_settings", refuse);
        open();
        screen.findViewById(R.id.iv_emailme).performClick();
        // The email toggle's request must have reached the server before the save is tapped, so
        // the refused toggle is settled first.
        ServerRule.idleUntil(() -> refused.get() > 0);
        AlertDialog alert = save();
        assertEquals("Failed", shadowOf(alert).getTitle().toString());
        assertEquals("Try again later.", shadowOf(alert).getMessage().toString());
        // The image keeps the tapped state while the stored choice stays unset, so a refused
        // toggle changes only what is shown.
        assertEquals(R.drawable.checked_toggle, shown(R.id.iv_emailme));
        assertEquals("", pref(Keys.REM_EMAIL));
    }

    @Test
    public void savingWhenTheLocationsFailedSendsNothing() throws Exception {
        // count wraps the existing route, so the requests still get the normal answer while being
        // counted.
        AtomicInteger sent = server.count("/wssaloninfo_states/save_client_settings");
        server.server.routes.put("/wssaloninfo_states/salon_locations_city_wise/",
                (ex, rest) -> SalonServer.send(ex, 502, "text/html", "Bad gateway".getBytes()));
        // The screen is built directly instead of through open, because with the failed location
        // answer the list never fills and open would wait the full 20 s.
        screen = Robolectric.buildActivity(SettingsNew.class).setup().get();
        // settle turns the looper until no request is in flight and the server has been quiet for
        // 200 ms, so the failed answer has been handled before the save tap.
        server.settle();
        screen.findViewById(R.id.location_save).performClick();
        server.settle();
        assertEquals(0, sent.get());
    }

    @Test
    public void theFirstVisitWithPushOnSendsTheCheckedLocationsOnce() throws Exception {
        AtomicInteger sent = server.count("/wssaloninfo_states/save_client_settings");
        // An empty flag marks a first visit; logIn had set it to "1".
        pref("loginPushNotification", "");
        pref(Keys.REM_PUSH, "false");
        open();
        server.settle();
        // With push off, the first visit sends no locations but still records the visit as "0".
        assertEquals(0, sent.get());
        assertEquals("0", pref("loginPushNotification"));
        pref(Keys.REM_PUSH, "true");
        open();
        // With push on, reopening sends the checked locations, and the flag turns to "1" once the
        // server answers.
        ServerRule.idleUntil(() -> pref("loginPushNotification").equals("1"));
        assertEquals("1", pref("loginPushNotification"));
        assertEquals(List.of("1001"), notifySalons());
        open();
        server.settle();
        // A third open with the flag at "1" sends nothing more, so the count stays at the single
        // first-visit request.
        assertEquals(1, sent.get());
    }

    @Test
    public void termsShowTheSalonsTermsOrNoDataFoundAndLeave() throws Exception {
        open();
        tap(screen, "Terms");
        // The terms arrive from the server, so the test waits until the alert shows their text.
        ServerRule.idleUntil(() -> alert().startsWith("Appointments"));
        assertEquals("Appointments cancelled less than 24 hours ahead may be charged.\nGift cards are not refundable.", alert());
        pref(Keys.PREF_SALON_ID, "1002"); // a salon without terms
        tap(screen, "Terms");
        ServerRule.idleUntil(() -> alert().equals("No data found"));
        // Confirming the "No data found" alert closes the screen; idle() then runs the work the
        // click posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeButtonOpensTheScreen() {
        // Tapping the home button needs no server answer, so the started intent is checked
        // straight after the click.
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        tap(home, "Notification Settings");
        assertEquals(SettingsNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
