/*
 * Exercises Reservation, the request form, and AppointmentList against the appointment_requests
 * data of the fake server, checking both what the screens show and what the server stores. Every
 * opening of Reservation goes through open, which accepts the policy dialog and closes any note
 * shown over it, so each test starts on a ready form. Answers to sends are told apart from earlier
 * alerts by dialog identity. returnFrom hands the results of Menu and Staff2List back by hand,
 * since Robolectric does not run one activity for another's result. The static Reservation.apptObj
 * is reset before each test.
 */
package com.fenvarix.amazinglash;

import static com.fenvarix.amazinglash.integration.AccountTest.click;
import static com.fenvarix.amazinglash.integration.AccountTest.shown;
import static com.fenvarix.amazinglash.integration.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenvarix.amazinglash.appointments.AppointmentList;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.integration.AccountTest;
import com.fenvarix.amazinglash.integration.MyAccountTest;
import com.fenvarix.amazinglash.modules.Menu;
import com.fenvarix.amazinglash.pickerwidget.DateTimePicker;
import com.fenvarix.utilslib.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Calendar;

/** Appointment requests: send one from the home screen, and change, cancel or view them from the list. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    /**
     * request reads this rule's server data directly, so tests can check what a send stored and
     * change a status between steps.
     */
    @Rule public ServerRule server = new ServerRule();

    /** The screen clears the request it showed when it is destroyed, which these tests leave out. */
    @Before
    public void noRequestOpen() {
        // Without this reset, the request held in the static field by one test would be seen by
        // the next test's form.
        Reservation.apptObj = null;
    }

    /**
     * Saves the salon and client ids and the name, email and phone that the form and the list read
     * for the logged-in client.
     */
    private static void logInAsJane() {
        for (String[] kv : new String[][]{{"slc_id", "501"}, {"client_id", "7001"}, {"reviewEmail", "jane@example.com"},
                {"reviewName", "Jane Doe"}, {"reviewPhone", "5550109876"}}) {
            Utils.savePreferences(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** Waits for the answer to a send: the alert that is not the one shown before it. */
    private static String answer(AlertDialog before) throws InterruptedException {
        ServerRule.idleUntil(() -> shown() != null && shown() != before);
        // shown() is read again on each pass, so the wait sees a dialog that appears only after
        // the server's reply.
        return message(shown());
    }

    /** Agrees to the policy and closes the note of a new request. */
    private static Reservation open(Intent intent) {
        Reservation screen = Robolectric.buildActivity(Reservation.class, intent).setup().get();
        AlertDialog policy = null;
        // Takes the first showing AlertDialog as the policy; the policy == null check keeps a note
        // shown later over it from replacing it.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing() && policy == null) policy = (AlertDialog) d;
        assertEquals("Primary Account Info", shadowOf(policy).getTitle().toString());
        // When another dialog is on top, such as the note of a new request, it is closed with its
        // positive button first, and then the policy is accepted.
        if (shown() != policy) shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Home, Request an Appointment, once the salon's modules are in. */
    private static Reservation fromHome() throws InterruptedException {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        // The "apptid" preference becoming non-empty is the signal used that the modules have been
        // saved before the menu item is tapped.
        ServerRule.idleUntil(() -> Utils.loadPreferences(home, "apptid").length() > 0);
        MyAccountTest.homeItem(home, "Request an Appointment").performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Picks the date and time in the picker dialog. */
    private static void pickDate(Reservation screen, int year, int month, int day, int hour, int minute) {
        click(screen, R.id.dateTime);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's first child is used as the DatePicker and its second as the TimePicker;
        // updateDate takes a zero-based month, so a month of 1 becomes index 0, January.
        DateTimePicker picker = dialog.findViewById(R.id.DateTimePicker);
        ((DatePicker) picker.getChildAt(0)).updateDate(year, month - 1, day);
        ((TimePicker) picker.getChildAt(1)).setHour(hour);
        ((TimePicker) picker.getChildAt(1)).setMinute(minute);
        // The Set button writes the chosen value into the dateTime field, as the later text checks
        // show.
        dialog.findViewById(R.id.SetDateTime).performClick();
    }

    /** Runs the activity started for a result and hands its result back. */
    private static void returnFrom(Reservation screen, Activity started, String pick) throws InterruptedException {
        // Takes the queued for-result intent so receiveResult can match it, and gives the started
        // screen a calling activity so any getCallingActivity check in it sees a caller.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(started).setCallingActivity(new ComponentName(screen, Reservation.class));
        ListView list = started.findViewById(R.id.listView1);
        ServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows with a name text view, as on the staff list, are matched by that text; other
            // rows are matched by equals on the adapter item, so a Menu item must equal the
            // service string.
            if (row.findViewById(R.id.name) != null ? ((TextView) row.findViewById(R.id.name)).getText().toString().equals(pick)
                    : list.getAdapter().getItem(i).equals(pick)) {
                // Menu reacts to the list's item click and other screens to a click on the row;
                // the loop does not stop, so every matching row is clicked.
                if (started instanceof Menu) list.performItemClick(row, i, i);
                else row.performClick();
            }
        }
        // Passes the started screen's result code and intent to the form, as the system would on
        // return.
        shadowOf(screen).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the stored request by appointment_id, or gives null once it is gone, which
     * cancelsAPendingRequest relies on.
     */
    private JsonObject request(String id) {
        for (JsonElement r : server.server.data.getAsJsonArray("appointment_requests")) {
            if (r.getAsJsonObject().get("appointment_id").getAsString().equals(id)) return r.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void sendsANewRequestWithTheServiceFromTheMenuTheProviderFromTheStaffAndAPhoto() throws Exception {
        logInAsJane();
        Reservation screen = fromHome();
        // The name is filled from the reviewName preference saved by the login helper.
        assertEquals("Jane Doe", text(screen, R.id.name));

        click(screen, R.id.request_ser);
        Intent menuStart = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The menu screen is started with the module id of the first entry in Globals.menu.
        assertEquals(Globals.menu.get(0).getModule_id(), menuStart.getIntExtra("module_id", 0));
        returnFrom(screen, Robolectric.buildActivity(Menu.class, menuStart).setup().get(), "Volume Full Set");
        assertEquals("Volume Full Set", text(screen, R.id.request_ser));

        click(screen, R.id.providers);
        // Globals.staff2 must hold two entries for the chooser; item 0 leads to Staff2List started
        // for a result.
        assertEquals(2, Globals.staff2.size());
        shadowOf(shown()).clickOnItem(0);
        Intent staffStart = shadowOf(screen).peekNextStartedActivityForResult().intent;
        returnFrom(screen, Robolectric.buildActivity(Staff2List.class, staffStart).setup().get(), "Anna Lee");
        assertEquals("Anna Lee", text(screen, R.id.providers));

        pickDate(screen, 2027, 1, 4, 10, 30);
        assertEquals("01/04/2027 10:30 AM", text(screen, R.id.dateTime));

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is served for the content uri, so decoding the picked photo needs no media
        // store.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        click(screen, R.id.reqappt_pic);
        // Item 1 of the photo chooser starts a picker for a result; answering RESULT_OK with the
        // uri as data makes the form load the photo and show the profile image.
        shadowOf(shown()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profile).getVisibility());
        click(screen, R.id.profile);
        shadowOf(shown()).clickOnItem(1); // View
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The full-size viewer must hold a decoded bitmap, not just an empty image view.
        assertNotNull(((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.fullimage)).getDrawable()).getBitmap());
        viewer.dismiss();

        // The alert showing before the send is kept so answer waits for a new one.
        AlertDialog before = shown();
        click(screen, R.id.send);
        assertEquals("We will be in touch within 1 business day of receiving your request to confirm your appointment.", answer(before));
        // The new request is stored with id 303, with the form's service, provider and date text,
        // and with status Pending.
        JsonObject sent = request("303");
        assertEquals("Volume Full Set", sent.get("service").getAsString());
        assertEquals("Anna Lee", sent.get("service_providers").getAsString());
        assertEquals("01/04/2027 10:30 AM", sent.get("appdate").getAsString());
        assertEquals("Pending", sent.get("status").getAsString());
        // After a successful send, the negative button on the confirmation finishes the form.
        AccountTest.answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        // The sent request opens again as the list's first row, since the list is newest first.
        Reservation sent303 = openRow(list(), 0);
        ImageView shown = sent303.findViewById(R.id.profile);
        // Waits until the stored photo has been decoded into the image and the form's imageStr is
        // set.
        ServerRule.idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable && sent303.imageStr != null);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);

        // A deleted photo stays deleted: the photo is not loaded again after a while.
        click(sent303, R.id.profile);
        // Item 0 of the photo menu deletes the photo after the positive confirmation; idling three
        // seconds gives any delayed reload time to run before the send.
        shadowOf(shown()).clickOnItem(0);
        AccountTest.answer(AlertDialog.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        before = shown();
        click(sent303, R.id.send);
        answer(before);
        // An empty image field shows the update carried no photo.
        assertEquals("", request("303").get("image").getAsString());
    }

    @Test
    public void aMissingFieldShowsItsToastAndSendsNothing() {
        logInAsJane();
        Reservation screen = open(new Intent());
        // Each case fixes the field the previous case broke and breaks the next one, so the toasts
        // follow the form's check order: name, phone, email, then service. The last case has valid
        // fields but no service.
        String[][] cases = {{"", "5550109876", "jane@example.com", "Please enter name."},
                {"Jane Doe", "call me", "jane@example.com", "Please enter valid phone number"},
                {"Jane Doe", "5550109876", "jane@", "Please enter valid email"},
                {"Jane Doe", "5550109876", "jane@example.com", "Please select requested service"}};
        for (String[] c : cases) {
            type(screen, R.id.name, c[0]);
            type(screen, R.id.phone, c[1]);
            type(screen, R.id.email, c[2]);
            click(screen, R.id.send);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The count is still the two seeded requests, so no case reached the server.
        assertEquals(2, server.server.data.getAsJsonArray("appointment_requests").size());
    }

    @Test
    public void aDayTheSalonIsClosedIsRefused() throws Exception {
        logInAsJane();
        // The service comes from the extra, so the picked day is all that stands between this form
        // and a send; the refusal arrives as an alert, the form stays open and nothing is stored.
        Reservation screen = open(new Intent().putExtra("service_name", "Lash Fill"));
        pickDate(screen, 2027, 1, 3, 11, 0);
        AlertDialog before = shown();
        click(screen, R.id.send);
        assertEquals("Salon Closed. Please select another day", answer(before));
        assertFalse(screen.isFinishing());
        assertEquals(2, server.server.data.getAsJsonArray("appointment_requests").size());
    }

    /** The list of Jane's requests, newest first: the pending Lash Fill, then the confirmed Classic Full Set. */
    private static AppointmentList list() throws InterruptedException {
        AppointmentList list = Robolectric.buildActivity(AppointmentList.class).setup().get();
        ListView rows = list.findViewById(R.id.listView1);
        // Waits until the adapter is set and has rows from the server.
        ServerRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    private static Reservation openRow(AppointmentList list, int position) {
        ListView rows = list.findViewById(R.id.listView1);
        // performItemClick runs the list's item listener with a freshly built row view; the intent
        // is only peeked, so it stays queued for a later getNextStartedActivityForResult.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        return open(shadowOf(list).peekNextStartedActivityForResult().intent);
    }

    @Test
    public void editsAPendingRequestAndTheListReloads() throws Exception {
        logInAsJane();
        AppointmentList list = list();
        ListView rows = list.findViewById(R.id.listView1);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("Lash Fill"));
        Reservation screen = openRow(list, 0);
        // A pending request opens for editing: the send button reads Update and the fields hold
        // the stored values.
        assertEquals("Update", text(screen, R.id.send));
        assertEquals("Same length as last time", text(screen, R.id.info));
        assertEquals("12/29/2026 02:00 PM", text(screen, R.id.dateTime));

        type(screen, R.id.info, "A little longer please");
        AlertDialog before = shown();
        click(screen, R.id.send);
        answer(before);
        AccountTest.answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        assertEquals("A little longer please", request("302").get("info").getAsString());

        // Takes the intent the list started for a result so the form's result can be delivered
        // back; the status is changed on the server first so that the reload can be seen.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        request("302").addProperty("status", "Confirmed");
        shadowOf(list).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The list reloads after the result, and the first item's text must end with the new
        // status.
        ServerRule.idleUntil(() -> rows.getAdapter().getItem(0).toString().endsWith("Confirmed"));
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith("Confirmed"));
    }

    @Test
    public void theDateTimePickerOpensAtTheRequestsTime() throws Exception {
        logInAsJane();
        Calendar other = Calendar.getInstance();
        other.add(Calendar.MINUTE, 90); // an hour and a minute that the picker does not show now
        // The stored time is set 90 minutes ahead and formatted by the form's own getDateTimeStr;
        // pressing Set without touching the pickers must give back that text, so the picker opened
        // at the stored time and not at now.
        request("302").addProperty("appdate", Reservation.getDateTimeStr(other));
        Reservation screen = openRow(list(), 0);
        click(screen, R.id.dateTime);
        ShadowDialog.getLatestDialog().findViewById(R.id.SetDateTime).performClick();
        assertEquals(Reservation.getDateTimeStr(other), text(screen, R.id.dateTime));
    }

    @Test
    public void cancelsAPendingRequest() throws Exception {
        logInAsJane();
        Reservation screen = openRow(list(), 0);
        AlertDialog before = shown();
        // On an opened pending request, clear cancels it, and the server record must be removed.
        click(screen, R.id.clear);
        assertEquals("Your appointment is cancelled", answer(before));
        AccountTest.answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        assertNull(request("302"));
    }

    @Test
    public void aCancelThatFailsIsNotShownAsCancelled() throws Exception {
        logInAsJane();
        Reservation screen = openRow(list(), 0);
        // With the server stopped, the cancel fails and the form must stay open after the alert is
        // closed.
        server.server.stop();
        AlertDialog before = shown();
        click(screen, R.id.clear);
        assertEquals("Error occurred. Please try again.", answer(before));
        AccountTest.answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUpdateAfterARefusedCancelStillUpdates() throws Exception {
        logInAsJane();
        Reservation screen = openRow(list(), 0);
        // A confirmed status makes the cancel refused. Setting it back to pending, the same open
        // form must still send an update, and the request must remain.
        request("302").addProperty("status", "Confirmed");
        AlertDialog before = shown();
        click(screen, R.id.clear);
        assertEquals("Please call us to cancel or change this appointment.", answer(before));
        AccountTest.answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        request("302").addProperty("status", "Pending");
        before = shown();
        click(screen, R.id.send);
        assertEquals("We will be in touch within 1 business day of receiving your request to confirm your appointment.", answer(before));
        assertNotNull(request("302"));
    }

    @Test
    public void aHandledRequestOpensReadOnly() throws Exception {
        logInAsJane();
        // The second row is the confirmed request; it opens with its fields disabled and with
        // neither send nor clear shown.
        Reservation screen = openRow(list(), 1);
        assertEquals("Classic Full Set", text(screen, R.id.request_ser));
        assertEquals("Anna Lee", text(screen, R.id.providers));
        assertEquals("12/10/2026 10:00 AM", text(screen, R.id.dateTime));
        assertFalse(screen.findViewById(R.id.name).isEnabled());
        assertFalse(screen.findViewById(R.id.dateTime).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.send).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.clear).getVisibility());
    }

    @Test
    public void anEmptyListSaysSoWhenItsCallerAsks() throws Exception {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "reviewEmail", "new@example.com");
        // The static flag is set before the list is built, and a new email is saved so the list
        // has no requests to show.
        AppointmentList.shouldShowAlert = 1;
        Robolectric.buildActivity(AppointmentList.class).setup();
        ServerRule.idleUntil(() -> shown() != null);
        assertEquals("No appointment requests found.", message(shown()));
    }

    @Test
    public void clearEmptiesTheForm() {
        logInAsJane();
        // With no request open, clear empties the form instead of cancelling, including the
        // provider filled from the stylist_name extra; once all fields except the date are
        // refilled, the date check is what stops the send.
        Reservation screen = open(new Intent().putExtra("stylist_name", "Maria Cruz"));
        assertEquals("Maria Cruz", text(screen, R.id.providers));
        click(screen, R.id.clear);
        for (int id : new int[]{R.id.name, R.id.email, R.id.phone, R.id.info, R.id.providers}) assertEquals("", text(screen, id));
        assertEquals("Select requested service", text(screen, R.id.request_ser));
        assertEquals("Select the date and time", text(screen, R.id.dateTime));
        type(screen, R.id.name, "Jane Doe");
        type(screen, R.id.phone, "5550109876");
        type(screen, R.id.email, "jane@example.com");
        type(screen, R.id.request, "Lash Fill");
        click(screen, R.id.send);
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void midnightShowsAsTwelveAm() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(2027, Calendar.JANUARY, 4, 0, 15);
        // Hour 0 must show as 12 AM, so 0:15 gives 12:15 AM; hour 12 then gives 12:15 PM.
        assertEquals("01/04/2027 12:15 AM", Reservation.getDateTimeStr(midnight));
        midnight.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals("01/04/2027 12:15 PM", Reservation.getDateTimeStr(midnight));
    }

    @Test
    public void hoursShowTheSalonsHoursAndCloseLeaves() throws Exception {
        // The hours button shows the salonHours preference as saved, the mic button starts speech
        // recognition for a result, and close finishes the form.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "salonHours", "Mon-Fri 9:00 AM - 7:00 PM");
        Reservation screen = open(new Intent());
        click(screen, R.id.hours);
        assertEquals("Mon-Fri 9:00 AM - 7:00 PM", message(shown()));
        click(screen, R.id.name_mic);
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        click(screen, R.id.close);
        assertTrue(screen.isFinishing());
    }
}
