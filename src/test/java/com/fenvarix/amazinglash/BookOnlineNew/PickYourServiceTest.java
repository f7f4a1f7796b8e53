/*
 * Robolectric tests that drive the online booking flow against the stub salon server. Each test
 * first logs in and opens the service list. It then picks a service, an add-on and a stylist,
 * which triggers an availability scan. Next it taps a calendar day and a time slot and opens the
 * confirmation screen. The static find, waitFor and tap helpers look up views by their visible
 * text and are shared with other test classes. pick, tapDay and scanned must run in that order,
 * because each waits on the loading dialog that the step before it opened.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

/**
 * The tall window matters because tapDay and slot look up view holders by adapter position.
 * RecyclerView only returns holders for rows it has laid out on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PickYourServiceTest {

    /**
     * Matches the calendar title in the default locale. tapDay uses it to parse the shown month,
     * and the navigation test uses it to compare titles.
     */
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault());
    @Rule public ServerRule server = new ServerRule();
    private PickYourService screen;
    /**
     * Fixed when each test instance is built, so every step of one test books the same day.
     */
    private final LocalDate tomorrow = LocalDate.now().plusDays(1);

    /**
     * Logs in as client 501, the slc_id that the booked appointments are later expected to carry.
     * It then follows Book Online from the home screen into PickYourService, built from the intent
     * the home screen started. Finally it waits until the service list shows a known service.
     */
    @Before
    public void logIn() throws Exception {
        MyAccountTest.logIn("501", "9001");
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        tap(home, "Book Online");
        screen = Robolectric.buildActivity(PickYourService.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(screen, "Classic Full Set");
    }

    /** The first visible text view showing text (trimmed), or null. */
    public static View find(View v, String text) {
        // isShown is false for any view inside a hidden parent, so a whole hidden subtree is
        // skipped.
        if (!v.isShown()) return null;
        // Buttons are TextViews too, so their labels match as well. Trimming lets padded labels
        // match the plain text.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        // The search is depth-first in child order, so the first match in layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void waitFor(Activity a, String text) throws InterruptedException {
        // The assertion repeats the check after idling so that a timeout fails with a message
        // listing every text on screen.
        ServerRule.idleUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        assertTrue(text + " is shown " + dump(a.getWindow().getDecorView()), find(a.getWindow().getDecorView(), text) != null);
    }

    private static String dump(View v) {
        // A TextView ends the walk for its branch. Hidden texts are still listed but tagged, which
        // helps explain why find missed them.
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + (v.isShown() ? "" : " hidden") + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Taps the text: the nearest view around it that listens for clicks, or its row of a list. */
    public static void tap(Activity a, String text) {
        // From the matched text the loop climbs to the first ancestor with a click listener, or
        // stops at a row whose parent is a list. A row in an AdapterView has no listener of its
        // own, so it is clicked through performItemClick with its position.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
        // Runs the work the click posted to the main thread before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a service, an add-on and a stylist; then the scan of today has answered. */
    private void pick(String service, String addOn, String stylist) throws InterruptedException {
        // Each waitFor makes sure the next list has loaded before its entry is tapped. Otherwise
        // find would return nothing to tap.
        tap(screen, service);
        waitFor(screen, addOn);
        tap(screen, addOn);
        waitFor(screen, stylist);
        tap(screen, stylist);
        scanned();
    }

    private void scanned() throws InterruptedException {
        // Must be called right after the step that shows the loading dialog. It takes the most
        // recent dialog and idles until that dialog is dismissed, which marks the end of the scan.
        Dialog loading = ShadowDialog.getLatestDialog();
        ServerRule.idleUntil(() -> !loading.isShowing());
    }

    /** Taps the day in the calendar, going forward a month while it is not shown, and waits for its scan. */
    private void tapDay(LocalDate day) throws InterruptedException {
        // Tries at most three months, moving forward one month per pass.
        for (int i = 0; i < 3; i++) {
            String title = ((TextView) screen.findViewById(R.id.monthandyear)).getText().toString();
            // An empty title stands for the current month.
            LocalDate first = (title.isEmpty() ? YearMonth.now() : YearMonth.parse(title, MONTH)).atDay(1);
            // The grid starts on the Sunday on or before the 1st. getValue() % 7 turns Monday to
            // Sunday (1 to 7) into 1 to 6 and 0. If the 1st is a Wednesday (3), the grid starts
            // three days earlier, so the 10th falls in cell 3 + 9 = 12.
            long cell = ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() % 7), day);
            // Only the first five weeks (35 cells) are searched. A later day moves the calendar to
            // the next month.
            if (cell < 35) {
                RecyclerView grid = screen.findViewById(R.id.calender_recycler);
                // The click goes to the cell's inner layout, the view that carries the listener,
                // and then scanned waits for that day's openings.
                grid.findViewHolderForAdapterPosition((int) cell).itemView.findViewById(R.id.linear_layout).performClick();
                scanned();
                return;
            }
            screen.findViewById(R.id.monthi).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the time label of the slot row at that position in the list of openings.
     */
    private String slot(int position) {
        RecyclerView slots = screen.findViewById(R.id.rv_time);
        return ((TextView) slots.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.date_value)).getText().toString();
    }

    /**
     * Builds the confirmation screen from the intent that Next started, so it receives exactly
     * what the picker passed on.
     */
    private Activity_confirm next() {
        screen.findViewById(R.id.next).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_confirm.class, confirm).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Books a main service with an add-on for tomorrow's first opening. It checks that the
     * confirmation shows every choice and that the server stores one appointment per service. It
     * then checks that the booked slot no longer opens.
     */
    @Test
    public void booksFromServiceToConfirmationAndTheSlotIsThenTaken() throws Exception {
        // The server's appointment count before booking, so the new rows can be found at the end
        // of the array.
        int seeded = server.server.data.getAsJsonArray("appointments").size();
        pick("Classic Full Set", "Lash Bath", "Anna Lee");
        tapDay(tomorrow);
        String first = slot(0);
        Activity_confirm confirm = next();
        assertEquals("Anna Lee", text(confirm, R.id.c_staff));
        assertEquals("Classic Full Set,Lash Bath", text(confirm, R.id.c_service));
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault())), text(confirm, R.id.c_date));
        assertEquals(first, text(confirm, R.id.c_time));

        confirm.findViewById(R.id.confirm).performClick();
        // Confirming is asynchronous. The success panel appearing marks the server's answer.
        ServerRule.idleUntil(() -> confirm.findViewById(R.id.appt_success).isShown());
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm_appt).getVisibility());
        assertTrue(text(confirm, R.id.text1).contains("Anna Lee"));
        JsonArray booked = server.server.data.getAsJsonArray("appointments");
        // One appointment per service, so this main service plus its add-on gives two new rows.
        assertEquals(seeded + 2, booked.size());
        String day = tomorrow.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // Turns the shown time into a 24-hour clock by adding 720 minutes for PM, except in the 12
        // o'clock hour. For example, "02:30 PM" becomes 14:30, while "12:15 PM" stays 12:15.
        int start = Openings.minutes(first.substring(0, 5)) + (first.endsWith("PM") && !first.startsWith("12") ? 720 : 0);
        // The main service (id 12) starts at the slot, and the add-on (id 34) is expected 90
        // minutes later. The other fields come from the stylist, the day and the logged-in client.
        String[][] expected = {{"12", String.format("%02d:%02d", start / 60, start % 60)},
                {"34", String.format("%02d:%02d", (start + 90) / 60, (start + 90) % 60)}};
        for (int i = 0; i < 2; i++) {
            JsonObject appt = booked.get(seeded + i).getAsJsonObject();
            assertEquals(expected[i][0], appt.get("service_id").getAsString());
            assertEquals(expected[i][1], appt.get("time").getAsString());
            assertEquals("7", appt.get("staff_id").getAsString());
            assertEquals(day, appt.get("date").getAsString());
            assertEquals("501", appt.get("slc_id").getAsString());
        }

        confirm.findViewById(R.id.back_arrow).performClick();
        // The confirmation's back arrow opens the home screen.
        assertEquals(SpaHome.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Scanning the same day again must no longer offer the booked time first.
        tapDay(tomorrow);
        assertNotEquals(first, slot(0));
    }

    /**
     * Chooses the second opening instead of the first and checks that its time and the service's
     * two prices reach the confirmation screen.
     */
    @Test
    public void theChosenSlotsTimeAndPriceReachTheConfirmScreen() throws Exception {
        pick("Lash Fill", "No Thank You", "Any Employee");
        tapDay(tomorrow);
        String second = slot(1);
        // Proves that the two slots differ, so the later time check can only pass if the tap chose
        // the second.
        assertNotEquals(slot(0), second);
        screen.<RecyclerView>findViewById(R.id.rv_time).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity_confirm confirm = next();
        assertEquals(second, text(confirm, R.id.c_time));
        assertEquals("Member Price $60", text(confirm, R.id.c_m_price));
        assertEquals("Non Member Price $75", text(confirm, R.id.c_n_m_price));
        assertEquals("Lash Fill", text(confirm, R.id.c_service));
        // Back from it, Next hands on the same fields again, each once.
        screen.findViewById(R.id.next).performClick();
        // Compares the params extra of the first and second Next to show that nothing is appended
        // twice.
        assertEquals(confirm.getIntent().getStringExtra("params"), shadowOf(screen).getNextStartedActivity().getStringExtra("params"));
    }

    @Test
    public void aDayWithNoOpeningsShowsTheServersMessageAndHidesNext() throws Exception {
        pick("Lash Fill", "No Thank You", "Maria Cruz");
        // Cleared so that the alert checked below can only come from this day's scan.
        ShadowAlertDialog.reset();
        // Maria does not work on Mondays.
        tapDay(tomorrow.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)));
        assertEquals(Openings.NONE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.next).getVisibility());

        // A backend that answers an empty openings array gets the same.
        server.server.routes.put("/API/scanavailableappts/", (ex, rest) -> SalonServer.sendJson(ex, 200,
                "{\"num_services\":1,\"openings\":[],\"message\":\"" + Openings.NONE + "\"}"));
        ShadowAlertDialog.reset();
        // next(TUESDAY) gives a day after tomorrow, scanned through the replaced route.
        tapDay(tomorrow.with(TemporalAdjusters.next(DayOfWeek.TUESDAY)));
        assertEquals(Openings.NONE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.next).getVisibility());
    }

    /** The day number of the calendar's cell. */
    private String cell(int position) {
        RecyclerView grid = screen.findViewById(R.id.calender_recycler);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.date_value)).getText().toString();
    }

    /**
     * Checks that a month spilling into a sixth row still shows its last day. It then checks that
     * tapping a day and switching views gives a fourteen-cell grid.
     */
    @Test
    public void theCalendarShowsAMonthsLastDaysAndTheTappedDaysTwoWeeks() throws Exception {
        pick("Lash Fill", "No Thank You", "Any Employee");
        // The next month that begins late in the week needs a sixth week.
        YearMonth month = YearMonth.now();
        // A month needs a sixth row when the 1st's offset plus its length exceeds 35. For example,
        // a 31-day month starting on a Friday (offset 5) needs 36 cells. The loop moves forward
        // until it reaches such a month.
        while (month.atDay(1).getDayOfWeek().getValue() % 7 + month.lengthOfMonth() <= 35) {
            screen.findViewById(R.id.monthi).performClick();
            month = month.plusMonths(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The index of the month's last cell: 5 + 31 - 1 = 35 in that example, which is the first
        // cell of the sixth row.
        int last = month.atDay(1).getDayOfWeek().getValue() % 7 + month.lengthOfMonth() - 1;
        assertTrue(last < screen.<RecyclerView>findViewById(R.id.calender_recycler).getAdapter().getItemCount());
        assertEquals(String.valueOf(month.lengthOfMonth()), cell(last));

        // Two weeks from the Sunday before the tapped day, also where weeks start on Monday.
        LocalDate wednesday = month.atDay(15).with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
        tapDay(wednesday);
        Locale locale = Locale.getDefault();
        // Switches to a locale whose weeks start on Monday while the view is toggled. The finally
        // block puts the old locale back even if a click throws, so later tests see the usual
        // default.
        Locale.setDefault(Locale.UK);
        try {
            screen.findViewById(R.id.linear_show).performClick();
            screen.findViewById(R.id.linear_show).performClick();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(14, screen.<RecyclerView>findViewById(R.id.calender_recycler).getAdapter().getItemCount());
        // Index 3 of a grid that starts on Sunday is the Wednesday, so the two weeks still begin
        // on the Sunday.
        assertEquals(String.valueOf(wednesday.getDayOfMonth()), cell(3));
    }

    /**
     * Moves the calendar two months forward and three back, then one forward. It then books the
     * 10th of the shown month and checks the date that reaches the confirmation.
     */
    @Test
    public void picksAnotherDayInTheCalendarMonthsForwardAndBack() throws Exception {
        pick("Lash Fill", "No Thank You", "Any Employee");
        TextView month = screen.findViewById(R.id.monthandyear);
        for (int i = 0; i < 2; i++) screen.findViewById(R.id.monthi).performClick();
        // Two forward taps show the month two ahead of the current one.
        assertEquals(YearMonth.now().plusMonths(2).format(MONTH), month.getText().toString());
        for (int i = 0; i < 3; i++) screen.findViewById(R.id.monthd).performClick();
        // Back stops at the month the calendar opened with.
        assertEquals(YearMonth.now().format(MONTH), month.getText().toString());
        screen.findViewById(R.id.monthi).performClick();
        assertEquals(YearMonth.now().plusMonths(1).format(MONTH), month.getText().toString());
        // Runs the posted work of the month change before tapDay reads the title and grid.
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate day = YearMonth.now().plusMonths(1).atDay(10);
        tapDay(day);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.next).getVisibility());
        Activity_confirm confirm = next();
        assertEquals(day.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault())), text(confirm, R.id.c_date));
    }

    /**
     * Removing the picked tags from last to first must each time bring back the list that tag was
     * chosen from. It must also hide the calendar and Next, and finally restore the empty service
     * header.
     */
    @Test
    public void undoingAPickGoesBackToThatList() throws Exception {
        pick("Classic Full Set", "Lash Tint", "Anna Lee");
        LinearLayout tags = screen.findViewById(R.id.linear_list);
        assertEquals(3, tags.getChildCount());
        assertTrue(screen.findViewById(R.id.calendar_card).isShown());

        // The third tag is the stylist. Removing it reloads the stylist list, which is why the
        // server is settled before waiting.
        tags.getChildAt(2).findViewById(R.id.delete).performClick();
        server.settle();
        waitFor(screen, "Any Employee");
        assertEquals(2, tags.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.calendar_card).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.next).getVisibility());

        tags.getChildAt(1).findViewById(R.id.delete).performClick();
        server.settle();
        waitFor(screen, "No Thank You");
        assertEquals(1, tags.getChildCount());

        tags.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(screen, "Volume Full Set");
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_logo).getVisibility());
        assertEquals("Pick your service", text(screen, R.id.tv_pick_service));
    }
}
