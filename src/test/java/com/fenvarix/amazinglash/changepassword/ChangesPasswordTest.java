/*
 * Drives the change-password screen under Robolectric against the server that ServerRule provides.
 * Each test checks the alert the screen shows and the password the server now holds for client
 * 501. A helper fills the three text fields, taps the button it finds by child position, waits for
 * an alert and returns it. Its first call builds the activity and later calls in the same test
 * reuse it, so one screen sees several submissions. The before-step stores client 501 and its
 * current password in preferences, which the tests treat as the logged-in client.
 */
package com.fenvarix.amazinglash.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.constants.Keys;
import com.fenvarix.utilslib.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ChangesPasswordTest {

    @Rule public ServerRule server = new ServerRule();
    /**
     * Built lazily by submit and kept for the rest of the test, so repeated submissions and the
     * finishing checks all see the same activity.
     */
    private ChangesPassword screen;

    @Before
    public void logIn() {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", "501");
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "reviewPassword", "lash2024");
    }

    /** Types into the old, new and confirm fields, taps Change Password; returns the alert that follows. */
    private AlertDialog submit(String old, String neu, String confirm) throws InterruptedException {
        if (screen == null) screen = Robolectric.buildActivity(ChangesPassword.class).setup().get();
        // Finds the form by position: the content root's first child, then that child's second
        // child. Its first three children are the old, new and confirm fields and the fourth is
        // the button, so reordering the layout breaks this lookup.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        String[] texts = {old, neu, confirm};
        for (int i = 0; i < 3; i++) ((TextView) form.getChildAt(i)).setText(texts[i]);
        // Clearing the recorded dialogs first means the wait below only ends on the alert caused
        // by this click, not on one left from an earlier submission.
        ShadowAlertDialog.reset();
        form.getChildAt(3).performClick();
        // The answer can come from a background request, so the main looper is idled until some
        // alert exists.
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String password() {
        // Reads the password the server's data now holds for client 501, which shows whether a
        // request reached it and changed anything.
        return server.server.data.getAsJsonObject("clients").getAsJsonObject("501").get("password").getAsString();
    }

    @Test
    public void changesThePasswordAndOkClosesTheScreen() throws Exception {
        // Salon 1001 has no strength rule, so a password without digits is taken.
        AlertDialog alert = submit("lash2024", "silkylashes", "silkylashes");
        assertEquals("Your password has been changed.", shadowOf(alert).getMessage().toString());
        assertEquals("silkylashes", password());
        // My Account logs in again with the password the log-in stored.
        assertEquals("silkylashes", Utils.loadPreferences(RuntimeEnvironment.getApplication(), "reviewPassword"));
        // OK on the success alert must finish the activity; idling the looper first lets the
        // click's posted work run before the check.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessageAndStays() throws Exception {
        AlertDialog alert = submit("lash2023", "silkylashes", "silkylashes");
        assertEquals("Old password is incorrect.", shadowOf(alert).getMessage().toString());
        // After the failure alert, OK leaves the screen open and the server still holds the
        // original password.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals("lash2024", password());
    }

    @Test
    public void eachInvalidFormShowsItsAlertAndSendsNothing() throws Exception {
        // Counts requests to the change-password path, so the final check can prove that none of
        // the failing forms reached the server.
        AtomicInteger sent = server.count("/wsuserlogin/change_password/");
        // Salon 1324 turns on the strength rule, which the last two failing rows depend on.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), Keys.PREF_SALON_ID, "1324");
        String[][] cases = {
                {"", "lash2025", "lash2025", "Please enter old password"},
                {"lash2024", "", "lash2025", "Please enter new password"},
                {"lash2024", "lash2025", "", "Please enter confirm password"},
                {"lash2024", "lash2025", "Lash2025", "Confirm password doesn't match"},
                {"lash2024", "lash2024", "lash2024", "Password should not match with old password"},
                {"lash2024", "silkylashes", "silkylashes", "Password must contain at least 8 characters and should include numbers and alphabets"},
                {"lash2024", "lash 2025", "lash 2025", "Password must contain at least 8 characters and should include numbers and alphabets"},
        };
        // Each row holds old, new, confirm and the expected message, all sent through the one
        // screen. The confirm-mismatch row differs only in letter case, so the comparison is
        // case-sensitive. The space in the last row's password is enough to fail the strength
        // rule.
        for (String[] c : cases) assertEquals(c[3], shadowOf(submit(c[0], c[1], c[2])).getMessage().toString());
        // At salon 1324 a password of letters and digits passes; it is the only request made.
        assertEquals("Your password has been changed.", shadowOf(submit("lash2024", "lash2025!", "lash2025!")).getMessage().toString());
        assertEquals("lash2025!", password());
        // Exactly one request is counted, the successful one, so each of the seven invalid forms
        // was stopped before sending.
        assertEquals(1, sent.get());
    }
}
