/*
 * Drives the Messages screen under Robolectric against the fake server held by ServerRule. Each
 * test opens the home screen and waits until the "lma" preference is filled. It then taps Messages
 * and builds Messages from the intent that the tap started. Rows are found and tapped by their
 * visible text, so the tests depend on the exact wording the server data puts in each row. Alerts
 * are read from ShadowAlertDialog's latest dialog, which is also how the empty and failing cases
 * are recognised; PushTest reuses tapRow.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.appointments.AvailableApptList;
import com.fenvarix.amazinglash.integration.AccountTest;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.modules.Specials;
import com.fenvarix.amazinglash.reviews.ReviewDetail;
import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** A tall screen, so every message row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessagesTest {

    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own rule;
     * tests reach its server field to change routes or data.
     */
    @Rule public ServerRule server = new ServerRule();
    private SpaHome home;

    /** The home screen, once it has the salon's information. */
    @Before
    public void openHome() throws InterruptedException {
        home = Robolectric.buildActivity(SpaHome.class).setup().get();
        // Blocks until the "lma" preference is non-empty, the sign used here that the salon's data
        // has been saved; lastMinuteAppointmentsAreListed later overwrites this same key.
        ServerRule.idleUntil(() -> Utils.loadPreferences(home, "lma").length() > 0);
    }

    /**
     * Clicks the first view in the window whose text contains the given text (Android matches
     * case-insensitively), then drains the main looper so the work the click posted runs before
     * the caller checks anything; found.get(0) throws when nothing matches.
     */
    public static void tap(Activity on, String text) {
        ArrayList<View> found = new ArrayList<>();
        on.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the message row that shows the text. */
    public static void tapRow(Messages screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string when no dialog has been shown or it has no message, so callers can
        // use startsWith or equals without a null check; the latest dialog may be one left from an
        // earlier step.
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    /**
     * Builds Messages from the intent that the Messages tap started, then waits until the list has
     * a laid-out row or an alert starting with "No" appears; the second case covers
     * noMessagesShowsTheAlertAndLeaves.
     */
    private Messages open() throws InterruptedException {
        tap(home, "Messages");
        Messages screen = Robolectric.buildActivity(Messages.class, AccountTest.started(home)).setup().get();
        ListView list = screen.findViewById(R.id.messageList);
        ServerRule.idleUntil(() -> list.getChildCount() > 0 || alert().startsWith("No"));
        return screen;
    }

    /**
     * Joins each row's title, description and date as a "title | desc | date" line. It reads only
     * laid-out children and not the adapter's count, which is why the class asks for a tall
     * screen.
     */
    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.message_title)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.message_desc)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.textdate)).getText()).append('\n');
        }
        return s.toString();
    }

    @Test
    public void listsTheMessagesSentToThisDeviceFromTheSalon() throws Exception {
        Messages screen = open();
        // The expected text pins the row order, from the earliest date to the latest, and the date
        // format MM/dd/yyyy hh:mm a in each row.
        assertEquals("Specials | Lash lifts are 20% off all week. | 12/14/2026 09:30 AM\n"
                + "Last minute appts | Openings today: see the last-minute appointments. | 12/15/2026 08:05 AM\n"
                + "Customer alert | We open at noon on Friday. | 12/16/2026 06:45 PM\n"
                + "12 | Give the gift of lashes: gift cards are here. | 12/16/2026 07:00 PM\n"
                + "1 | How was your visit? Tell us in a review. | 12/17/2026 09:00 AM\n"
                + "Appointments | Your request for a Lash Fill is confirmed. | 12/17/2026 10:30 AM\n", rows(screen.findViewById(R.id.messageList)));
    }

    @Test
    public void aTapOpensWhatTheMessageIsAbout() throws Exception {
        Messages screen = open();
        // Each tap is checked against the last intent started. A Specials row opens Specials, the
        // gift card row opens WebviewLoad with a url extra, and the review row opens ReviewDetail.
        // The confirmed request opens BookLogin, and the customer alert starts nothing but shows
        // its text in an alert.
        tapRow(screen, "Lash lifts");
        assertEquals(Specials.class.getName(), AccountTest.started(screen).getComponent().getClassName());
        tapRow(screen, "gift cards are here");
        Intent web = AccountTest.started(screen);
        assertEquals(WebviewLoad.class.getName(), web.getComponent().getClassName());
        assertEquals("https://salon.example/giftcards/1001", web.getStringExtra("url"));
        tapRow(screen, "review");
        assertEquals(ReviewDetail.class.getName(), AccountTest.started(screen).getComponent().getClassName());
        tapRow(screen, "Lash Fill is confirmed"); // a salon with an integration: the client logs in first
        assertEquals(BookLogin.class.getName(), AccountTest.started(screen).getComponent().getClassName());
        tapRow(screen, "noon on Friday");
        assertEquals("We open at noon on Friday.", alert());
    }

    @Test
    public void lastMinuteAppointmentsAreListed() throws Exception {
        Messages screen = open();
        // Tapping the last-minute row starts AvailableApptList; building that activity from the
        // started intent is what loads its list, two entries here.
        tapRow(screen, "Openings today");
        Intent next = AccountTest.started(screen);
        assertEquals(AvailableApptList.class.getName(), next.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(AvailableApptList.class, next).setup().get().findViewById(R.id.listView1);
        assertEquals(2, list.getCount());
        assertEquals("12/18/2026 11:00 AM\nClassic Full Set with Mia\n20% off", list.getItemAtPosition(0).toString());
        Utils.savePreferences(home, "lma", "72"); // another salon's module: nothing here
        tapRow(screen, "Openings today");
        // Waits for the exact message rather than for any dialog, since an earlier dialog could
        // still be the latest one.
        ServerRule.idleUntil(() -> alert().equals("No Last Minute Appts Found"));
        assertEquals("No Last Minute Appts Found", alert());
        // A request that gets no answer is a failure, not an empty list.
        server.server.routes.put("/wslastminute/get_last_minute_appts/", (ex, rest) -> ex.close());
        tapRow(screen, "Openings today");
        ServerRule.idleUntil(() -> alert().equals("Please try again later"));
        assertEquals("Please try again later", alert());
    }

    @Test
    public void noMessagesShowsTheAlertAndLeaves() throws Exception {
        // Salon id 1003 is set before open, so the messages request comes back empty and open's
        // wait ends on the alert starting with "No".
        Utils.savePreferences(home, "PREF_SALON_ID", "1003");
        Messages screen = open();
        assertEquals("No messages found", alert());
        // The positive button must finish the screen; idling lets the click's handler run before
        // isFinishing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
