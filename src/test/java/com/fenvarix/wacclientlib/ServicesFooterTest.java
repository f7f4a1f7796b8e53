/*
 * Robolectric tests of the shared footer as SpaHome shows it, backed by the stub server's salon
 * record. openHome builds the home screen and keeps its shadow, through which each test reads the
 * activity a footer button starts. The salon's address and phone arrive asynchronously. Tests
 * therefore first wait for salon_details to fill, or, for the call button, keep clicking until the
 * click starts something.
 */
package com.fenvarix.wacclientlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.wacclientlib.activities.ContactUs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The footer as it stands on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ServicesFooterTest {

    @Rule public ServerRule server = new ServerRule();

    private SpaHome home;
    private ShadowActivity screen;

    private void openHome() {
        home = Robolectric.buildActivity(SpaHome.class).setup().get();
        screen = shadowOf(home);
    }

    @Test
    public void contactUsShowsTheSalonsAddressAndPhone() throws Exception {
        openHome();
        TextView details = home.findViewById(com.fenvarix.amazinglash.R.id.salon_details);
        // Text in salon_details shows the salon record has loaded, so the contact screen can show
        // the address and phone.
        ServerRule.idleUntil(() -> details.length() > 0);
        home.findViewById(R.id.iv_contact_us).performClick();
        Intent open = screen.getNextStartedActivity();
        assertEquals(ContactUs.class.getName(), open.getComponent().getClassName());
        ContactUs contact = Robolectric.buildActivity(ContactUs.class, open).setup().get();
        String shown = ((TextView) contact.findViewById(R.id.contact_details)).getText().toString();
        assertTrue(shown, shown.contains("12 River Street, Springfield"));
        assertTrue(shown, shown.contains("5550101234"));
    }

    @Test
    public void callUsDialsTheSalonsPhoneOnceItHasArrived() throws Exception {
        openHome();
        View call = home.findViewById(R.id.iv_call_us);
        // The condition clicks the call button on every poll, since a click before the phone
        // arrives starts nothing. peekNextStartedActivity looks without consuming, so
        // getNextStartedActivity can take the dial intent afterwards.
        ServerRule.idleUntil(() -> {
            call.performClick();
            return screen.peekNextStartedActivity() != null;
        });
        Intent dial = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101234", dial.getDataString());
    }

    @Test
    public void callUsDoesNothingWithoutAPhone() throws Exception {
        // config_phone is dropped from salon 1001 before the home screen loads. Once the details
        // show, a click on the call button starts nothing.
        server.server.data.getAsJsonObject("salons").getAsJsonObject("1001").remove("config_phone");
        openHome();
        TextView details = home.findViewById(com.fenvarix.amazinglash.R.id.salon_details);
        ServerRule.idleUntil(() -> details.length() > 0);
        home.findViewById(R.id.iv_call_us).performClick();
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void homeBringsTheHomeScreenBackToTheTop() {
        openHome();
        home.findViewById(R.id.iv_home).performClick();
        // Idling lets the click's work run before the started intent is read.
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing home screen instead of stacking
        // another.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = screen.getNextStartedActivity();
        assertEquals(SpaHome.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
