/*
 * Tests the Settings screen reached from the home screen's button: its version label, the login
 * prompt when no review email is stored, a save that reaches both the server and the "settings"
 * SharedPreferences file, and a refused save. open builds a home screen, clicks its Settings item
 * and builds Settings from the intent the home started, so each call gives a fresh activity that
 * reads the preferences stored at that moment. saveChoosing ticks radio buttons, taps save and
 * waits for the server's answer to show.
 */
package com.fenvarix.amazinglash;

import static com.fenvarix.amazinglash.MessagesTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvarix.amazinglash.integration.MyAccountTest;
import com.fenvarix.stubserver.SalonServer;
import com.fenvarix.utilslib.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule public ServerRule server = new ServerRule();

    /** Opens Settings from the home screen's button. */
    private Settings open() {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        MyAccountTest.homeItem(home, "Settings").performClick();
        // The intent the home actually started is reused, so whatever extras it carries reach the
        // Settings screen.
        return Robolectric.buildActivity(Settings.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private void saveChoosing(Settings screen, int... ids) throws InterruptedException {
        for (int id : ids) ((RadioButton) screen.findViewById(id)).setChecked(true);
        screen.findViewById(R.id.settings_save).performClick();
        // Two ends count as done: a refused save closes the dialog with no alert after it, a saved
        // one shows the alert starting "Your"; the latest dialog is dereferenced, so one must
        // exist once the tap has been processed.
        ServerRule.idleUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing() || alert().startsWith("Your"));
    }

    @Test
    public void withoutAnEmailAnAlertAsksToLogInAtASalonWithAnIntegrationAndNothingIsSent() throws Exception {
        Settings screen = open();
        // The label shows the app's version name behind the text "Version : ".
        assertEquals("Version : 4.33", ((TextView) screen.findViewById(R.id.version_name)).getText().toString());
        ServerRule.idleUntil(() -> Utils.loadPreferences(screen, "salon_name").length() > 0); // the home has the salon's information
        screen.findViewById(R.id.settings_save).performClick();
        // The alert is read with no looper turn, so the missing email is caught on the tap itself
        // and no request is made.
        assertEquals("Please login using Check Appt button in the home page, to save your preferences", alert());
        assertNull(server.server.data.get("settings"));
    }

    @Test
    public void withAnEmailTheServerAndThePreferencesGetTheChoices() throws Exception {
        // The first open() only supplies a Context for storing the email; the second one reads it.
        Utils.savePreferences(open(), "reviewEmail", "jane@example.com");
        Settings screen = open();
        // The text option starts ticked before any choice is made.
        assertTrue(((RadioButton) screen.findViewById(R.id.txtYes)).isChecked());
        saveChoosing(screen, R.id.emailYes, R.id.txtNo, R.id.geoOff);
        assertEquals("Your preferences have been saved.", alert());
        // Only the email and text options reach the server; the location choice is kept on the
        // device.
        assertEquals("{\"email_option\":\"1\",\"text_option\":\"0\"}",
                server.server.data.getAsJsonObject("settings").get("jane@example.com").toString());
        SharedPreferences saved = screen.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the assertion instead of passing by accident.
        assertEquals("true false false", saved.getBoolean("email_value", false) + " " + saved.getBoolean("rem_value", true)
                + " " + saved.getBoolean("geo_value", true));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // A newly opened screen reads the saved email choice back.
        assertTrue(((RadioButton) open().findViewById(R.id.emailYes)).isChecked());
    }

    @Test
    public void aRefusedSaveKeepsTheStoredChoices() throws Exception {
        // An error body with an empty message, still under HTTP 200.
        server.server.routes.put("/wssaloninfo/save_settings/", (ex, rest) -> SalonServer.sendJson(ex, 200, SalonServer.error("")));
        Utils.savePreferences(open(), "reviewEmail", "jane@example.com");
        Settings screen = open();
        saveChoosing(screen, R.id.emailYes);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the answer closed the progress, no alert after it
        // The refused choice is not written to the preferences file, and the screen stays open.
        assertFalse(screen.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("email_value", false));
        assertFalse(screen.isFinishing());
    }
}
