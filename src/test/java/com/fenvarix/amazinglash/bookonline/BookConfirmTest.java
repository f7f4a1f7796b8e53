/*
 * Tests BookConfirm's search for openings and its booking against the ServerRule server, then
 * reads the server's JSON data back to check what was stored. Each test logs in as client 501 and
 * sets a review email. It then either fills the static BookConfirm.selectedApptsList before
 * building the activity, or opens the activity in rebook or reschedule mode with a MillObj extra.
 * A search picks a date spinner position, clicks the check button and waits for rows or an alert.
 * A booking clicks a row's Book button and waits for an alert. jsonPath switches the preferences
 * to salon 1003 with MINDBODY so the other booking path is covered. `seeded` holds the seed's
 * appointment count, so that appointments() returns only the ones booked during the test.
 */
package com.fenvarix.amazinglash.bookonline;

import static com.fenvarix.amazinglash.bookonline.BookOnlineTest.alert;
import static com.fenvarix.amazinglash.bookonline.BookOnlineTest.pref;
import static com.fenvarix.amazinglash.bookonline.BookOnlineTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.constants.Keys;
import com.fenvarix.amazinglash.integration.MillObj;
import com.fenvarix.amazinglash.integration.MyAccountTest;
import com.fenvarix.stubserver.Openings;
import com.fenvarix.stubserver.SalonServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BookConfirmTest {

    @Rule public ServerRule server = new ServerRule();
    private BookConfirm screen;
    /**
     * This is taken when the test instance is built, and both the screen's dates and the server's
     * stored dates are compared against it.
     */
    private final LocalDate tomorrow = LocalDate.now().plusDays(1);
    private int seeded;

    @Before
    public void logIn() {
        // This must be read before any booking; appointments() skips exactly this many entries.
        seeded = server.server.data.getAsJsonArray("appointments").size();
        MyAccountTest.logIn("501", "9001");
        pref(Keys.reviewEmail, "jane@example.com");
    }

    /**
     * A non-null parent marks the selection as an add-on and names the service id it belongs to.
     */
    private static SelectedServices selected(String id, String name, String employee, String parent) {
        SelectedServices service = new SelectedServices();
        service.setServiceId(id);
        service.setServiceName(name);
        service.setEmployeeId(employee);
        service.setAddOn(parent != null);
        service.setAddOnParentServiceId(parent);
        return service;
    }

    /** Salon 1003, which books through the JSON path. */
    private static void jsonPath() {
        pref(Keys.PREF_SALON_ID, "1003");
        pref(Keys.INTEGRATION_TYPE_STR, "MINDBODY");
    }

    /** Classic Full Set with its Lash Bath add-on, any employee, as BookOnline hands them on. */
    private void open(Intent intent) {
        // The list is replaced on every call, so no list from an earlier test reaches the activity
        // through the static field.
        BookConfirm.selectedApptsList = new ArrayList<>(List.of(selected("12", "Classic Full Set", "0", null),
                selected("34", "Lash Bath", "0", "12")));
        screen = Robolectric.buildActivity(BookConfirm.class, intent).setup().get();
        // Running the main looper lets work posted during setup finish before the test looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return screen.findViewById(R.id.available_appts_list);
    }

    private View row(int position) {
        // Passing a null convertView inflates a fresh row on every call, so each row(i) shows what
        // the adapter currently holds at that position.
        return list().getAdapter().getView(position, null, list());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void search(int date) throws InterruptedException {
        select(screen.findViewById(R.id.date), date);
        screen.findViewById(R.id.check_availablity).performClick();
        // The wait ends on either outcome, so a search with no openings stops at the server's
        // message instead of waiting forever.
        ServerRule.idleUntil(() -> list().getAdapter().getCount() > 0 || !alert().isEmpty());
    }

    private void book(int position) throws InterruptedException {
        // Clearing earlier alerts keeps alert() at "" until the booking's own answer appears;
        // otherwise an old alert would end the wait at once.
        ShadowAlertDialog.reset();
        row(position).findViewById(R.id.bookBtn).performClick();
        ServerRule.idleUntil(() -> !alert().isEmpty());
    }

    /** The appointments booked in the test, after the seed's. */
    private JsonArray appointments() {
        JsonArray all = server.server.data.getAsJsonArray("appointments"), booked = new JsonArray();
        // For example, if the seed held 3 appointments and the test booked 2, this copies indices
        // 3 and 4.
        for (int i = seeded; i < all.size(); i++) booked.add(all.get(i));
        return booked;
    }

    /** The row's time, as the list shows it, of an appointment stored at "HH:mm". */
    private static String shown(JsonObject appointment) {
        // For example, "14:30" becomes "02:30 PM".
        return LocalTime.parse(appointment.get("time").getAsString()).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
    }

    @Test
    public void searchesTomorrowAndBooksAGroup() throws Exception {
        open(new Intent());
        // Date position 2 gives tomorrow's openings, as the date checks below confirm.
        search(2);
        // Two rows a group, the Book button on the second; Anna is the salon's first provider and works every day.
        assertEquals(View.GONE, row(0).findViewById(R.id.bookBtn).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.bookBtn).getVisibility());
        assertEquals("Classic Full Set with Anna", text(row(0), R.id.service));
        assertEquals("Lash Bath with Anna", text(row(1), R.id.service));
        assertEquals("Member: $120\n\nNon-Member: $150", text(row(0), R.id.price));
        String first = text(row(0), R.id.date_time);

        book(1);
        // The success message carries the ap_id of the first appointment the server stored.
        assertEquals("Appointment booked " + appointments().get(0).getAsJsonObject().get("ap_id").getAsString(), alert());
        assertEquals(2, appointments().size());
        JsonObject service = appointments().get(0).getAsJsonObject(), addOn = appointments().get(1).getAsJsonObject();
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)) + "\n" + shown(service), first);
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), service.get("date").getAsString());
        // Staff 7 is the employee the list shows as Anna, and 501 is the client logged in by
        // logIn.
        assertEquals("7", service.get("staff_id").getAsString());
        assertEquals("501", service.get("slc_id").getAsString());
        assertEquals("34", addOn.get("service_id").getAsString());
        // The add-on starts 90 minutes after the service; for example, a service at 10:00 puts the
        // add-on at 11:30.
        assertEquals(LocalTime.parse(service.get("time").getAsString()).plusMinutes(90).toString(), addOn.get("time").getAsString());
        // Confirming the success dialog finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // The booked time is taken: booking it again is refused.
        book(1);
        assertEquals("Please try again later", alert());
        assertEquals(2, appointments().size());
        // So is an answer that is not JSON.
        server.server.routes.put("/API/bookappt/", (ex, rest) -> SalonServer.sendJson(ex, 502, "Bad gateway"));
        book(1);
        assertEquals("Please try again later", alert());
    }

    @Test
    public void theJsonPathSearchesAndBooks() throws Exception {
        // The preferences are set before the activity is built, so that it starts on the JSON
        // path.
        jsonPath();
        open(new Intent());
        search(1);
        assertEquals("Classic Full Set with Grace", text(row(0), R.id.service));
        // The add-on row shows no date of its own.
        assertEquals(View.GONE, row(1).findViewById(R.id.date_time).getVisibility());
        book(1);
        assertTrue(alert().startsWith("Your appointment is booked for "));
        assertEquals(2, appointments().size());
        assertEquals("1003", appointments().get(0).getAsJsonObject().get("salon_id").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpaHome.class.getName(), home.getComponent().getClassName());
        // Home is started with flags that clear the task, so Back cannot return to the booking
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void anyTimeAfterMorningSearchesTheWholeDay() throws Exception {
        jsonPath();
        open(new Intent());
        // Picking position 1 and then position 0 checks that returning to the first time choice
        // widens the search again; the loop below needs at least one PM row.
        select(screen.findViewById(R.id.time), 1);
        select(screen.findViewById(R.id.time), 0);
        search(1);
        boolean afternoon = false;
        // The loop steps by 2 because each group takes two rows, and only the first row of a group
        // shows a date.
        for (int i = 0; i < list().getAdapter().getCount(); i += 2) afternoon |= text(row(i), R.id.date_time).endsWith("PM");
        assertTrue(afternoon);
    }

    @Test
    public void thisWeekAfterADateRangeSearchesFromToday() throws Exception {
        jsonPath();
        open(new Intent());
        // Position 4 shows the From and To date buttons, which are then set to a range starting
        // two days after tomorrow.
        select(screen.findViewById(R.id.date), 4);
        pickDate(R.id.fromDate, tomorrow.plusDays(2));
        pickDate(R.id.toDate, tomorrow.plusDays(3));
        search(4);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("EEE, MMM dd", Locale.US);
        // The first opening falls on the range's From date.
        assertTrue(text(row(0), R.id.date_time).startsWith(tomorrow.plusDays(2).format(day)));
        // Switching to position 3 must drop the earlier range: the first row has to start today or
        // tomorrow, not on the From date kept from before.
        select(screen.findViewById(R.id.date), 3);
        screen.findViewById(R.id.check_availablity).performClick();
        // server.settle() waits for the search's request to be answered before the row is read.
        server.settle();
        String first = text(row(0), R.id.date_time);
        assertTrue(first, first.startsWith(LocalDate.now().format(day)) || first.startsWith(tomorrow.format(day)));
    }

    @Test
    public void aFromDateAfterTheToDateIsRefused() throws Exception {
        open(new Intent());
        select(screen.findViewById(R.id.date), 4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.date_layout).getVisibility());
        pickDate(R.id.toDate, tomorrow);
        pickDate(R.id.fromDate, tomorrow.plusDays(2));
        // The From date is set after a To date that comes earlier, so it is refused and the button
        // keeps its "From" label.
        assertEquals("To Date should be greater than From Date.", alert());
        assertEquals("From", ((Button) screen.findViewById(R.id.fromDate)).getText().toString());
        screen.findViewById(R.id.check_availablity).performClick();
        // Because the range is incomplete, the check click shows a toast instead of searching.
        assertEquals("Please select From and To for Date", ShadowToast.getTextOfLatestToast());
    }

    private void pickDate(int button, LocalDate date) {
        screen.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so a LocalDate in month 3 is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a past Lash Fill appointment (service 14) with staff 7; its ap_id and apd_id are the
     * same value.
     */
    private static MillObj appointment(String apId) {
        MillObj appointment = new MillObj();
        appointment.setStaff_id("7");
        appointment.setService_id("14");
        appointment.setApptService("Lash Fill");
        appointment.setAp_id(apId);
        appointment.setApd_id(apId);
        return appointment;
    }

    @Test
    public void rebookSearchesAtOnceAndReturnsOk() throws Exception {
        // The list is cleared so that rebook mode cannot pick up selections left over from another
        // test.
        BookConfirm.selectedApptsList = null;
        screen = Robolectric.buildActivity(BookConfirm.class, new Intent().putExtra("is_rebook", true)
                .putExtra("millObj", appointment("4001"))).setup().get();
        // In rebook mode the check button is hidden and the search starts on its own, which is why
        // the test waits for rows without clicking.
        assertEquals(View.GONE, screen.findViewById(R.id.check_availablity).getVisibility());
        ServerRule.idleUntil(() -> list().getAdapter().getCount() > 0);
        assertEquals("Lash Fill with Anna", text(row(0), R.id.service));
        // Choose Date searches the same service.
        screen.chooseDate.performClick();
        search(2);
        assertEquals("Lash Fill with Anna", text(row(0), R.id.service));
        book(0);
        // A booking made in rebook mode sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, appointments().size());
        assertEquals("14", appointments().get(0).getAsJsonObject().get("service_id").getAsString());
    }

    @Test
    public void rebookOnTheJsonPathSearchesTheAppointmentsService() throws Exception {
        jsonPath();
        BookConfirm.selectedApptsList = null;
        MillObj past = appointment("4001");
        // Staff 10 is the employee the JSON path shows as Grace, as the service text checked below
        // confirms.
        past.setStaff_id("10");
        screen = Robolectric.buildActivity(BookConfirm.class, new Intent().putExtra("is_rebook", true)
                .putExtra("millObj", past)).setup().get();
        // Today's search answers, with openings or the server's message.
        ServerRule.idleUntil(() -> list().getAdapter().getCount() > 0 || !alert().isEmpty());
        // Either outcome is accepted.
        assertTrue(list().getAdapter().getCount() > 0 || !alert().isEmpty());
        // Clearing the alert stops this answer from ending the next search's wait early.
        ShadowAlertDialog.reset();
        screen.chooseDate.performClick();
        search(2);
        assertEquals("Lash Fill with Grace", text(row(0), R.id.service));
    }

    @Test
    public void rescheduleMovesTheAppointmentAndReturnsTheResult() throws Exception {
        // Lash Fill with Anna at her first opening tomorrow, booked before.
        JsonObject data = server.server.data;
        // This finds openings for salon 1001, service 14 with staff 7, tomorrow only, across
        // minutes 0 to 1440 (the whole day), and takes the first group.
        List<JsonObject> slot = Openings.find(data, "1001", List.of("14"), List.of("7"), tomorrow, tomorrow, 0, 24 * 60, null).get(0);
        // start is in minutes since midnight, as the check at the end shows; for example, 600
        // stands for 10:00.
        int start = Openings.minutes(slot.get(0).get("cmstarttime").getAsString());
        // The appointment is booked straight into the server's data for client 501, without going
        // through the app.
        String apId = Openings.book(data, "1001", "501", "9001", tomorrow, List.of("14"), List.of("7"), List.of(start), null)
                .get(0).get("ap_id").getAsString();
        screen = Robolectric.buildActivity(BookConfirm.class, new Intent().putExtra("is_reschedule", true)
                .putExtra("millObj", appointment(apId))).setup().get();
        search(2);
        // Its own time does not block the search.
        assertTrue(text(row(0), R.id.date_time).endsWith(shown(appointments().get(0).getAsJsonObject())));
        // Booking the second row moves the appointment there, and the screen finishes with the
        // result.
        row(1).findViewById(R.id.bookBtn).performClick();
        ServerRule.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("result").contains("Appointment booked"));
        // The count stays at 1 because the old appointment is replaced rather than kept alongside
        // the new one.
        assertEquals(1, appointments().size());
        JsonObject moved = appointments().get(0).getAsJsonObject();
        // The second row is 30 minutes after the first; for example, start 600 gives "10:30".
        assertEquals(String.format("%02d:%02d", (start + 30) / 60, (start + 30) % 60), moved.get("time").getAsString());
        assertFalse(moved.get("ap_id").getAsString().equals(apId));
    }
}
