/*
 * Tests the events screen opened from the home screen's Events module: the event list, the month
 * grid of days, and the event detail screen with its add-to-calendar intent. The seed's event
 * dates are fixed, so a helper first moves the events of module 61 to days around today, which
 * keeps the counts valid in any month. Month navigation is checked through the title text,
 * including months left from the 31st. A bare intent with no extras is shown to open the salon's
 * Studio Events module.
 */
package com.fenvarix.amazinglash.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.StaffTest;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @Rule public ServerRule server = new ServerRule();
    /**
     * Fixed US locale and yyyy-MM-dd pattern, the same form the lookups in
     * CalendarAdapter.dayString below rely on.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** Moves the seed's events of Studio Events to this month's 10th, 20th and next month's 5th. */
    private void eventsAroundToday() {
        Calendar c = Calendar.getInstance();
        String[] dates = new String[3];
        // Setting the 10th and 20th keeps the current month. Adding a month from the 20th never
        // clamps, because every month has a 20th, so setting the 5th then lands in next month (for
        // example, 20 January plus one month is 20 February, then 5 February).
        c.set(Calendar.DAY_OF_MONTH, 10);
        dates[0] = day.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, 20);
        dates[1] = day.format(c.getTime());
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 5);
        dates[2] = day.format(c.getTime());
        int i = 0;
        // Only events with module_id 61 are changed, in seed order. The seed must hold at most
        // three of them, or dates[i++] runs past the array.
        for (JsonElement e : server.server.data.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("module_id").getAsInt() == 61) e.getAsJsonObject().addProperty("event_date", dates[i++]);
        }
    }

    private EventsList open(Intent intent) throws InterruptedException {
        EventsList screen = Robolectric.buildActivity(EventsList.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // A non-empty adapter means the server's events have loaded.
        ServerRule.idleUntil(() -> list.getAdapter().getCount() > 0);
        return screen;
    }

    @Test
    public void theMonthMarksEventDaysAndATappedDayFiltersTheList() throws Exception {
        eventsAroundToday();
        EventsList screen = open(openFromHome());
        ListView list = screen.findViewById(R.id.list);
        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A formatted date's first eight characters are the year, hyphen, month and hyphen, so
        // appending 10 gives this month's 10th in the same form as the dates set above.
        String tenth = day.format(new Date()).substring(0, 8) + "10";
        int p = CalendarAdapter.dayString.indexOf(tenth);
        assertTrue(p >= 0);
        // The grid position is taken as the 10th's index in dayString, so grid cells and dayString
        // entries must line up one for one.
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        // Tapping the 10th filters the list down to the one event moved there.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Lash Party", ((EventObj) list.getAdapter().getItem(0)).getName());
        list.performItemClick(null, 0, 0);
        Intent desc = shadowOf(screen).getNextStartedActivity();
        assertEquals("Lash Party", desc.getStringExtra("title"));
        // beginTime is the date followed by a 12-hour clock time with AM/PM.
        assertEquals(tenth + " 6:00 PM", desc.getStringExtra("beginTime"));

        EventDesc event = Robolectric.buildActivity(EventDesc.class, desc).setup().get();
        assertTrue(((TextView) event.findViewById(R.id.event_desc)).getText().toString().endsWith("Bring a friend: 20% off fills for both."));
        event.findViewById(R.id.add_calendar).performClick();
        Intent add = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, add.getData());
        // End minus begin must be 3 hours: 3 × 3,600,000 ms = 10,800,000 ms.
        assertEquals(3 * 3600_000L, add.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)
                - add.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    private Intent openFromHome() throws InterruptedException {
        Intent intent = StaffTest.openModuleFromHome("Events");
        // The intent carries the module's name as its title extra.
        assertEquals("Studio Events", intent.getStringExtra("title"));
        return intent;
    }

    @Test
    public void nextAndPreviousChangeTheMonth() throws Exception {
        eventsAroundToday();
        EventsList screen = open(openFromHome());
        TextView title = screen.findViewById(R.id.ctitle);
        Calendar c = Calendar.getInstance();
        String now = new SimpleDateFormat("MMMM yyyy", Locale.US).format(c.getTime());
        assertEquals(now, title.getText().toString());
        screen.findViewById(R.id.next).performClick();
        // Moving to day 1 before adding a month avoids clamping (a 31st plus a month could land on
        // the 28th) and gives the first of next month, which the grid's dayString must contain.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(c.getTime()), title.getText().toString());
        assertTrue(CalendarAdapter.dayString.contains(day.format(c.getTime())));
        screen.findViewById(R.id.previous).performClick();
        screen.findViewById(R.id.previous).performClick();
        // Two previous taps from next month reach last month; c is on day 1, so subtracting two
        // months cannot clamp.
        c.add(Calendar.MONTH, -2);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(c.getTime()), title.getText().toString());

        // Opened on a month's last day, each moves one month into a shorter one.
        screen.month.set(2027, Calendar.JANUARY, 31);
        screen.findViewById(R.id.next).performClick();
        assertEquals("February 2027", title.getText().toString());
        screen.month.set(2027, Calendar.MARCH, 31);
        screen.findViewById(R.id.previous).performClick();
        assertEquals("February 2027", title.getText().toString());
    }

    @Test
    public void withNoExtrasItShowsTheSalonsFirstEventsModule() throws Exception {
        // The intent from home is dropped; only the side effects of opening the Events entry from
        // home carry into the bare-intent launch below.
        openFromHome();
        EventsList screen = open(new Intent(RuntimeEnvironment.getApplication(), EventsList.class));
        assertEquals("Studio Events", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        assertEquals(3, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }
}
