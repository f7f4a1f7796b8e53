/*
 * Robolectric tests that walk the service menu against the stub server, using the find, tap and
 * waitFor helpers from PickYourServiceTest. The first follows the home screen into Menu, then
 * AddOnServices and Stylist, and checks the extras each screen passes to the next. It then swaps
 * the add-on route for an answer with no status. The second starts Menu for a result and checks
 * that a tap hands back the chosen service and opens no screen.
 */
package com.fenvarix.amazinglash.modules;

import static com.fenvarix.amazinglash.BookOnlineNew.PickYourServiceTest.find;
import static com.fenvarix.amazinglash.BookOnlineNew.PickYourServiceTest.tap;
import static com.fenvarix.amazinglash.BookOnlineNew.PickYourServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.BookOnlineNew.AddOnServices;
import com.fenvarix.amazinglash.BookOnlineNew.Stylist;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.stubserver.SalonServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Rule public ServerRule server = new ServerRule();

    @Test
    public void theServiceMenuOpensAddOnsThenStylists() throws Exception {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        waitFor(home, "Services");
        tap(home, "Services");
        // Robolectric records started activities without creating them, so the intent the home
        // screen started is fed to a new Menu.
        Menu menu = Robolectric.buildActivity(Menu.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(menu, "Classic Full Set");
        assertEquals("Services", ((TextView) menu.findViewById(R.id.header_title)).getText().toString());
        tap(menu, "Classic Full Set");

        Intent addOnsStart = shadowOf(menu).getNextStartedActivity();
        // Classic Full Set is passed on as service_id 12, and the add-on screen later passes Lash
        // Tint as service_iid 35.
        assertEquals("12", addOnsStart.getStringExtra("service_id"));
        AddOnServices addOns = Robolectric.buildActivity(AddOnServices.class, addOnsStart).setup().get();
        waitFor(addOns, "Lash Tint");
        assertEquals("Classic Full Set", ((TextView) addOns.findViewById(R.id.tv_get_service_name)).getText().toString());
        tap(addOns, "Lash Tint");

        Intent stylistsStart = shadowOf(addOns).getNextStartedActivity();
        assertEquals("35", stylistsStart.getStringExtra("service_iid"));
        Stylist stylists = Robolectric.buildActivity(Stylist.class, stylistsStart).setup().get();
        waitFor(stylists, "Anna");
        assertTrue(find(stylists.getWindow().getDecorView(), "Maria") != null);

        // An add-on answer without a status lists nothing.
        server.server.routes.put("/API/addonservices/", (ex, rest) -> SalonServer.sendJson(ex, 200, "{}"));
        addOns = Robolectric.buildActivity(AddOnServices.class, addOnsStart).setup().get();
        server.settle();
        assertNull(((RecyclerView) addOns.findViewById(R.id.rv_add_on_services)).getAdapter());
    }

    @Test
    public void startedForAResultATapReturnsTheServiceOfThatModule() throws Exception {
        // module_id 2 picks which module's services are listed; here that module holds a single
        // service, Brow Shaping.
        Intent start = new Intent().putExtra("title", "Brow Menu").putExtra("module_id", 2);
        Menu menu = Robolectric.buildActivity(Menu.class, start).setup().get();
        // The calling activity is set after setup and before the tap, and the tap still takes the
        // result path.
        shadowOf(menu).setCallingActivity(new ComponentName(menu, SpaHome.class));
        waitFor(menu, "Brow Shaping");
        assertEquals(1, ((ListView) menu.findViewById(R.id.listView1)).getCount());
        tap(menu, "Brow Shaping");
        ShadowActivity shadow = shadowOf(menu);
        // A tap on a screen started for a result sets RESULT_OK with requested_service, finishes
        // Menu and starts nothing.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Brow Shaping", shadow.getResultIntent().getStringExtra("requested_service"));
        assertTrue(menu.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }
}
