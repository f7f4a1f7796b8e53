/*
 * Robolectric tests for MillList, the appointment list screen. They run against the stub server
 * that ServerRule supplies, and the tests read and edit its JSON in server.server.data to shape
 * what the screen loads. Each test first stores login ids and the salon's cancel and reschedule
 * flags in preferences. Then open builds the activity and waits until the adapter holds the
 * expected number of rows and no progress dialog is showing. Rows are inflated straight from the
 * adapter; tapChange clicks a row's change button and returns the dialog it raises, which press
 * then answers.
 */
package com.fenvarix.amazinglash.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.bookonline.BookConfirm;
import com.fenvarix.utilslib.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;

/** The confirmed and past appointment lists (My Account → My Confirmed / My Past Appointments). */
@RunWith(RobolectricTestRunner.class)
public class MillListTest {

    /**
     * JUnit builds a new test instance for each test method, and with it a new ServerRule; tests
     * reach the stub server's data through server.server.data.
     */
    @Rule public ServerRule server = new ServerRule();

    /**
     * Writes through Utils.savePreferences, the same call MyAccountTest.logIn uses for the login
     * ids.
     */
    private static void pref(String key, String value) {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Jane, at a salon that lets clients cancel and reschedule (as the home screen stores its settings). */
    private static void logInAsJane(String showCancel, String showReschedule) {
        // Salon 501 and client 7001 are the ids whose appointments the stub server returns in
        // these tests. Each flag takes "1" or "0", and
        // theChangeButtonFollowsTheSalonsCancelAndRescheduleSettings shows what each pair does.
        MyAccountTest.logIn("501", "7001");
        pref("show_cancel_appt", showCancel);
        pref("show_reschedule_appt", showReschedule);
    }

    private static ListView rows(MillList list) {
        return list.findViewById(R.id.androidlist);
    }

    private static MillList open(Intent intent, int rows) throws InterruptedException {
        MillList list = Robolectric.buildActivity(MillList.class, intent).setup().get();
        // The wait checks both the row count and that the loading ProgressDialog is gone, so the
        // load has finished before the test asserts or clicks.
        ServerRule.idleUntil(() -> rows(list).getAdapter().getCount() == rows && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowAlertDialog.getLatestDialog().isShowing()));
        return list;
    }

    private static View row(MillList list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, bound to that
        // position; clicks on it reach the listeners the adapter set.
        return rows(list).getAdapter().getView(position, null, rows(list));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog tapChange(MillList list, int position) {
        row(list, position).findViewById(R.id.cancel_appt).performClick();
        // Idling the main looper lets the click's posted work run, so the dialog exists before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A linear scan of the stub server's appointments array by apd_id, used to prove that a cancel
     * reached the server.
     */
    private boolean onServer(String apdId) {
        for (JsonElement a : server.server.data.getAsJsonArray("appointments")) {
            if (a.getAsJsonObject().get("apd_id").getAsString().equals(apdId)) return true;
        }
        return false;
    }

    @Test
    public void confirmedListShowsTheClientsUpcomingAppointments() throws Exception {
        logInAsJane("1", "1");
        // The copy of the second server appointment gets its own id, 4009, and service_type "P".
        // The list still opens with two rows, so this entry is not shown.
        JsonObject product = server.server.data.getAsJsonArray("appointments").get(1).getAsJsonObject().deepCopy();
        product.addProperty("apd_id", "4009");
        product.addProperty("service_type", "P");
        server.server.data.getAsJsonArray("appointments").add(product);
        MillList list = open(new Intent(), 2);
        assertEquals("My Confirmed Appointments", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        View first = row(list, 0);
        assertEquals("Amazing Lash Studio Riverside", text(first, R.id.location));
        assertEquals("Lash Fill", text(first, R.id.make));
        // The appointment's date is shown as day, short month, a comma, the year and the time on a
        // 12-hour clock.
        assertEquals("18 Jun, 2031 10:00 AM", text(first, R.id.date));
        assertEquals("Stylist : Anna Lee", text(first, R.id.desc));
        assertEquals("Lash Tint", text(row(list, 1), R.id.make));
        assertEquals(View.VISIBLE, list.findViewById(R.id.millSearch).getVisibility());
    }

    @Test
    public void theFilterNarrowsAndWidensTheList() throws Exception {
        logInAsJane("1", "1");
        MillList list = open(new Intent(), 2);
        TextView search = list.findViewById(R.id.millSearch);
        // Matching ignores case: "LASH T" keeps only Lash Tint, "lash" keeps both, "brow" keeps
        // none, and clearing the field restores both. No idle is needed between setText and the
        // count, so the filter applies at once.
        search.setText("LASH T");
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Lash Tint", text(row(list, 0), R.id.make));
        search.setText("lash");
        assertEquals(2, rows(list).getAdapter().getCount());
        search.setText("brow");
        assertEquals(0, rows(list).getAdapter().getCount());
        search.setText("");
        assertEquals(2, rows(list).getAdapter().getCount());
    }

    @Test
    public void cancelRemovesTheAppointmentOnTheServerAndFromTheList() throws Exception {
        logInAsJane("1", "1");
        MillList list = open(new Intent(), 2);
        AlertDialog ask = tapChange(list, 0);
        // With both flags on, the dialog offers reschedule on the positive button and cancel on
        // the neutral one.
        assertEquals("Do you want to reschedule this appointment, or cancel?", shadowOf(ask).getMessage());
        press(ask, AlertDialog.BUTTON_NEUTRAL);
        // The success dialog appears only after the server call returns. Apd 4001, the first row,
        // must then be missing from the server data.
        ServerRule.idleUntil(() -> "Your appointment has been cancelled.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(onServer("4001"));
        // Once the success dialog is dismissed, the list reloads down to one row, leaving Lash
        // Tint.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        ServerRule.idleUntil(() -> rows(list).getAdapter().getCount() == 1);
        assertEquals("Lash Tint", text(row(list, 0), R.id.make));
    }

    @Test
    public void theChangeButtonFollowsTheSalonsCancelAndRescheduleSettings() throws Exception {
        // Cancel only: the question mentions only cancelling, and the positive button reads
        // Cancel.
        logInAsJane("1", "0");
        AlertDialog ask = tapChange(open(new Intent(), 2), 0);
        assertEquals("Do you want to cancel this appointment?", shadowOf(ask).getMessage());
        assertEquals("Cancel", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Reschedule only: the positive button reads Reschedule and the neutral cancel button is
        // hidden.
        logInAsJane("0", "1");
        ask = tapChange(open(new Intent(), 2), 0);
        assertEquals("Reschedule", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, ask.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // With neither allowed, the row's change button is itself gone, so no dialog can be
        // raised.
        logInAsJane("0", "0");
        assertEquals(View.GONE, row(open(new Intent(), 2), 0).findViewById(R.id.cancel_appt).getVisibility());
    }

    @Test
    public void rescheduleOpensBookConfirmWithTheAppointmentAndReloadsOnSuccess() throws Exception {
        logInAsJane("1", "1");
        MillList list = open(new Intent(), 2);
        // Position 1 is the Lash Tint row. Its positive button starts BookConfirm for a result
        // with request code 111, the is_reschedule flag and the whole appointment as a
        // serializable MillObj.
        press(tapChange(list, 1), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult booking = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BookConfirm.class.getName(), booking.intent.getComponent().getClassName());
        assertEquals(111, booking.requestCode);
        assertTrue(booking.intent.getBooleanExtra("is_reschedule", false));
        MillObj appt = (MillObj) booking.intent.getSerializableExtra("millObj");
        assertEquals("4002", appt.getApd_id());
        assertEquals("8", appt.getStaff_id());
        assertEquals("35", appt.getService_id());
        assertEquals("Lash Tint", appt.getApptService());

        // The array's third entry is removed before the result arrives, so the reload that
        // RESULT_OK triggers returns only Lash Fill.
        server.server.data.getAsJsonArray("appointments").remove(2);
        // receiveResult matches the started intent to its request code, 111, and delivers
        // RESULT_OK to the list's onActivityResult.
        shadowOf(list).receiveResult(booking.intent, Activity.RESULT_OK, null);
        ServerRule.idleUntil(() -> rows(list).getAdapter().getCount() == 1);
        assertEquals("Lash Fill", text(row(list, 0), R.id.make));
    }

    @Test
    public void pastListRebooksThroughBookConfirm() throws Exception {
        logInAsJane("1", "1");
        ConfirmAppts account = Robolectric.buildActivity(ConfirmAppts.class).setup().get();
        ListView menu = account.findViewById(R.id.myaccountlist);
        // Item 2 of the account menu opens the past-appointment list. Its started intent is handed
        // to open, which waits for the single past row.
        menu.getAdapter().getView(2, null, menu).performClick();
        MillList list = open(AccountTest.started(account), 1);
        assertEquals("My Past Appointments", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        View past = row(list, 0);
        assertEquals("Classic Full Set", text(past, R.id.make));
        // In the past list the row's change button reads Rebook, and clicking it starts
        // BookConfirm with is_rebook and past appointment 3001.
        assertEquals("Rebook", text(past, R.id.cancel_appt));
        past.findViewById(R.id.cancel_appt).performClick();
        ShadowActivity.IntentForResult booking = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BookConfirm.class.getName(), booking.intent.getComponent().getClassName());
        assertTrue(booking.intent.getBooleanExtra("is_rebook", false));
        assertEquals("3001", ((MillObj) booking.intent.getSerializableExtra("millObj")).getApd_id());
    }

    @Test
    public void addToCalendarOpensTheCalendarsEditor() throws Exception {
        logInAsJane("1", "1");
        // The static SpaHome.lat and SpaHome.lon, joined by a comma, become the calendar event's
        // location.
        SpaHome.lat = "39.7817";
        SpaHome.lon = "-89.6501";
        MillList list = open(new Intent(), 2);
        row(list, 0).findViewById(R.id.addappt).performClick();
        Intent event = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("Appointment of Amazing Lash - Lash Fill", event.getStringExtra(CalendarContract.Events.TITLE));
        // Parsed in the default time zone, this is the same wall time as the row's date. The end
        // extra must be 30 × 60 × 1000 = 1,800,000 ms later.
        long start = new SimpleDateFormat("MM/dd/yyyy HH:mm").parse("06/18/2031 10:00").getTime();
        assertEquals(start, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(start + 30 * 60 * 1000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("39.7817,-89.6501", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    }

    @Test
    public void noUpcomingAppointmentsShowsTheMessageAndGoesBack() throws Exception {
        // Only salon id 502 is stored, and the stub server has no upcoming appointment for it. The
        // screen says so in a dialog, and the dialog's positive button finishes the activity.
        pref("slc_id", "502");
        MillList list = Robolectric.buildActivity(MillList.class).setup().get();
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "You have no upcoming appointments.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
    }
}
