/*
 * Robolectric tests for the Hours screen and the home modules that sit next to it. The Hours tests
 * wait for the hours text to load. They then use the newsletter dialog: enter types an address and
 * taps OK, and signUp also waits for the server's answer alert. The remaining tests open the
 * Staff, Gallery and Specials modules from home and check their contents.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvarix.amazinglash.gallery.GalleryUrlActivity;
import com.fenvarix.amazinglash.integration.MyAccountTest;
import com.fenvarix.amazinglash.modules.Specials;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Hours with the newsletter and Our Team, and the other modules the home screen offers. */
@RunWith(RobolectricTestRunner.class)
public class HoursTest {

    @Rule public ServerRule server = new ServerRule();

    /**
     * The screen counts as ready once the hours text has arrived from the server.
     */
    private Hours open() throws InterruptedException {
        Hours hours = Robolectric.buildActivity(Hours.class).setup().get();
        TextView content = hours.findViewById(R.id.content);
        ServerRule.idleUntil(() -> content.length() > 0);
        return hours;
    }

    /** Types the address into the newsletter dialog and taps OK; returns that dialog. */
    private AlertDialog enter(Hours hours, String email) {
        // The reset ensures that getLatestAlertDialog below returns the newsletter dialog that the
        // click just opened.
        ShadowAlertDialog.reset();
        hours.findViewById(R.id.newsletter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** Signs the address up; the alert with the server's answer. */
    private AlertDialog signUp(Hours hours, String email) throws InterruptedException {
        AlertDialog dialog = enter(hours, email);
        // ProgressDialog is an AlertDialog too, so the wait skips both the input dialog and the
        // progress spinner until the answer alert appears.
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsTheSalonsHoursFromHome() throws Exception {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        MyAccountTest.homeItem(home, "Hours").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Hours.class.getName(), open.getComponent().getClassName());
        Hours hours = open();
        assertEquals("Mon-Fri 9:00 AM - 7:00 PM\nSat 9:00 AM - 5:00 PM\nSun Closed",
                ((TextView) hours.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, hours.findViewById(R.id.newsletter).getVisibility());
    }

    @Test
    public void aWrongAddressGetsTheToastAndAGoodOneIsSignedUpOnce() throws Exception {
        Hours hours = open();
        AlertDialog dialog = enter(hours, "jane@");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An address without a domain is refused with a toast before any request, and no new
        // dialog opens.
        assertEquals("Please enter valid email address.", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Your email address successfully added for Newsletter",
                shadowOf(signUp(hours, "jane@example.com")).getMessage().toString());
        // The address is stored on the server under the salon's id.
        assertTrue(server.server.data.getAsJsonObject("newsletter").getAsJsonArray("1001").toString().contains("jane@example.com"));
        // The same address with a capital letter is refused with an Error alert.
        assertEquals("Error", shadowOf(signUp(hours, "Jane@example.com")).getTitle().toString());
    }

    @Test
    public void ourTeamOpensTheStaffModules() throws Exception {
        StaffTest.openModuleFromHome("Staff");
        Hours hours = open();
        ShadowAlertDialog.reset();
        hours.findViewById(R.id.ourteam).performClick();
        // The Our Team button offers the two staff modules in a list dialog.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void galleryAndSpecialsOpenFromHome() throws Exception {
        Intent open = StaffTest.openModuleFromHome("Gallery");
        GalleryUrlActivity gallery = Robolectric.buildActivity(GalleryUrlActivity.class, open).setup().get();
        assertEquals(3, StaffTest.loadedList(gallery).getAdapter().getCount());
        assertEquals("Lash Looks", ((TextView) gallery.findViewById(R.id.header_title)).getText().toString());
        open = StaffTest.openModuleFromHome("Specials");
        assertEquals(Specials.class.getName(), open.getComponent().getClassName());
        // The Specials module is started with its module id, 51 here, and its two entries are read
        // from the loaded list.
        assertEquals(51, open.getIntExtra("module_id", 0));
        android.widget.ListView specials = StaffTest.loadedList(Robolectric.buildActivity(Specials.class, open).setup().get());
        View lift = specials.getAdapter().getView(0, null, specials);
        assertEquals(2, specials.getCount());
        assertEquals("Lift Week", ((TextView) lift.findViewById(R.id.name)).getText().toString());
        assertEquals("Lash lifts are 20% off all week.", ((TextView) lift.findViewById(R.id.designation)).getText().toString());
    }
}
