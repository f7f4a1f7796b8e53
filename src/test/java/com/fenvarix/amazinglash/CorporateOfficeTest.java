/*
 * Robolectric tests for the corporate office hub that the home screen opens when the salon has
 * one. Each shortcut on the hub is tapped, and the screen it starts or the dialog it shows is
 * checked. The My Account shortcut is tested for both a visitor and a logged-in client.
 */
package com.fenvarix.amazinglash;

import static com.fenvarix.amazinglash.BookOnlineNew.PickYourServiceTest.waitFor;
import static com.fenvarix.amazinglash.MessagesTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.gallery.GalleryUrlActivity;
import com.fenvarix.amazinglash.integration.AccountTest;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.integration.ConfirmAppts;
import com.fenvarix.amazinglash.modules.Specials;
import com.fenvarix.amazinglash.reviews.ReviewDetail;
import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.activities.ContactUs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CorporateOfficeTest {

    @Rule public ServerRule server = new ServerRule();
    private CorporateOfficeActivity hub;

    /** The hub, opened from the home screen of a salon that has one. */
    @Before
    public void open() throws InterruptedException {
        // The hub entry only shows once the salon's information has loaded, hence the wait before
        // tapping it.
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        waitFor(home, "Corporate Office");
        MessagesTest.tap(home, "Corporate Office");
        hub = Robolectric.buildActivity(CorporateOfficeActivity.class, AccountTest.started(home)).setup().get();
    }

    /**
     * Clicks the view and returns the class name of the activity it started, or null.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own click.
     */
    private String tap(int id) {
        hub.findViewById(id).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity(); // no wait: some icons start nothing
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        assertEquals(ContactUs.class.getName(), tap(R.id.c_ic1));
        // The second icon starts no activity and instead shows an alert with the salon's story.
        assertEquals(null, tap(R.id.c_ic2));
        assertTrue(alert().startsWith("Amazing Lash Studio has shaped lashes"));
        Intent web;
        // The gift card page is read through AccountTest.started instead of tap. Its URL ends in
        // the salon's id.
        hub.findViewById(R.id.c_ic3).performClick();
        web = AccountTest.started(hub);
        assertEquals(WebviewLoad.class.getName(), web.getComponent().getClassName());
        assertEquals("https://salon.example/giftcards/1001", web.getStringExtra("url"));
        tap(R.id.c_ic4); // two staff modules: the user picks one
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        assertEquals(GalleryUrlActivity.class.getName(), tap(R.id.c_ic5));
        assertEquals(ReviewDetail.class.getName(), tap(R.id.c_ic6));
        assertEquals(Messages.class.getName(), tap(R.id.messages));
        assertEquals(Specials.class.getName(), tap(R.id.specials));
        tap(R.id.finish);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void myAccountAsksAVisitorToLogIn() {
        // Without a saved client id, My Account sends the visitor to the login screen and sets
        // login type 1.
        assertEquals(BookLogin.class.getName(), tap(R.id.myaccount));
        assertEquals(1, Globals.LOGIN_TYPE);
    }

    @Test
    public void myAccountOfAClientFetchesTheirAppointmentsThenOpensThem() throws Exception {
        // A saved slc_id marks the user as a logged-in client.
        Utils.savePreferences(hub, "slc_id", "501");
        // The static flag is cleared first, so the assertion below can only pass if this click set
        // it. Otherwise a value left over from another test could pass it.
        ConfirmAppts.isMillorBiz = false;
        hub.findViewById(R.id.myaccount).performClick();
        assertEquals(ConfirmAppts.class.getName(), AccountTest.started(hub).getComponent().getClassName());
        assertTrue(ConfirmAppts.isMillorBiz);
    }
}
