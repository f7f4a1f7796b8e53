/*
 * Robolectric tests for MyAccount, the older account screen, which the home screen offers once
 * login ids are stored. Receipt data comes from LastReceiptDB rows written by receipt, and
 * prescriptions come from the stub server behind ServerRule. tap clicks a view, idles the main
 * looper and returns the latest alert dialog's message, so most checks read the text of the dialog
 * that a button raised. MillListTest reuses logIn to sign in.
 */
package com.fenvarix.amazinglash.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older account screen (home screen → MY ACCOUNT): last receipt, gift-card balance, loyalty points, prescriptions. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Rule public ServerRule server = new ServerRule();

    /**
     * Stores the salon and client ids; before these are stored, the home menu shows no MY ACCOUNT
     * item.
     */
    public static void logIn(String slcId, String clientId) {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "slc_id", slcId);
        Utils.savePreferences(RuntimeEnvironment.getApplication(), "client_id", clientId);
    }

    /** The home menu's item with exactly this text, or null when it is not shown. */
    public static Button homeItem(SpaHome home, String text) {
        // Every child of home_menu is cast to Button, so a child of another type would throw
        // ClassCastException. A matching item that isn't VISIBLE counts as absent.
        LinearLayout menu = home.findViewById(R.id.home_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            Button item = (Button) menu.getChildAt(i);
            if (item.getText().toString().equals(text) && item.getVisibility() == View.VISIBLE) return item;
        }
        return null;
    }

    /** The receipt summary that the account screen's download keeps. */
    private static void receipt(String gcBal, String loyaltyPts, String tender) {
        // After the balance and points come the fixed "120", "130" and "10", then the tender and
        // "1". The tests look only at the balance, the points and whether a receipt exists.
        new LastReceiptDB(RuntimeEnvironment.getApplication()).update(gcBal, loyaltyPts, "120", "130", "10", tender, "1");
    }

    private static MyAccount open() {
        return Robolectric.buildActivity(MyAccount.class).setup().get();
    }

    private static String tap(Activity on, int id) {
        on.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty string means no alert dialog has been shown yet; String.valueOf turns a null
        // message into "null".
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void homeOffersMyAccountToALoggedInClient() {
        // A home screen built before logIn has no visible MY ACCOUNT item, so homeItem returns
        // null.
        assertNull(homeItem(Robolectric.buildActivity(SpaHome.class).setup().get(), "MY ACCOUNT"));
        logIn("501", "7001");
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        homeItem(home, "MY ACCOUNT").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MyAccount account = Robolectric.buildActivity(MyAccount.class, next).setup().get();
        assertEquals("MY ACCOUNT", ((TextView) account.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void lastReceipt() {
        Globals.SALON_NAME = "Amazing Lash Studio Riverside";
        MyAccount account = open();
        // With no stored receipt, the tap only raises a dialog, titled with the static
        // Globals.SALON_NAME set above.
        assertEquals("Your last receipt not available", tap(account, R.id.mylast_receipt));
        assertEquals("Amazing Lash Studio Riverside", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        receipt("25", "140", "130");
        // A new MyAccount is built after the receipt is written, and its tap starts LastReceipt.
        account = open();
        tap(account, R.id.mylast_receipt);
        assertEquals(LastReceipt.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftCardBalanceAndLoyaltyPoints() {
        // With no receipt stored, the balance reads 0.
        assertEquals("Your Gift Card Balance : 0", tap(open(), R.id.gc_bal));
        receipt("25", "140", "130");
        MyAccount account = open();
        assertEquals("Your Gift Card Balance : 25", tap(account, R.id.gc_bal));
        assertEquals("Your Loyalty Points : 140", tap(account, R.id.loyalty_pts));
    }

    @Test
    public void prescriptionsFromTheServer() throws Exception {
        logIn("501", "7001");
        MyAccount account = open();
        account.findViewById(R.id.prescriptions).performClick();
        assertEquals(Prescriptions.class.getName(), AccountTest.started(account).getComponent().getClassName());
        // Prescriptions keeps what it loaded in the static presc_list, which is read right after
        // the screen is started.
        assertEquals(1, Prescriptions.presc_list.size());
        assertEquals("Anna Lee", Prescriptions.presc_list.get(0).stylist);

        // Salon 502 with client 7002 gets no prescriptions from the stub server, so the tap ends
        // in a dialog.
        logIn("502", "7002");
        MyAccount other = open();
        other.findViewById(R.id.prescriptions).performClick();
        ServerRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No prescriptions available".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("No prescriptions available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
