/*
 * Tests how BookOnline builds a list of services, add-ons and employees through its spinners
 * against the ServerRule server, and how it passes that list to BookConfirm. Each test logs in as
 * client 501, opens the screen and waits on the spinners' adapter contents, since the lists load
 * asynchronously. Position 0 of each spinner holds a prompt item, so every count waited on is one
 * more than the number of real entries. pref, alert and select are static and package-visible, and
 * BookConfirmTest uses them too.
 */
package com.fenvarix.amazinglash.bookonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.constants.Keys;
import com.fenvarix.amazinglash.integration.MyAccountTest;
import com.fenvarix.stubserver.SalonServer;
import com.fenvarix.utilslib.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookOnlineTest {

    @Rule public ServerRule server = new ServerRule();
    private BookOnline screen;

    @Before
    public void logIn() {
        MyAccountTest.logIn("501", "9001");
    }

    static void pref(String key, String value) {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), key, value);
    }

    /** The message of the latest alert that is not a progress dialog, "" while there is none. */
    static String alert() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog is an AlertDialog too; it is excluded so that a loading dialog does not
        // end the waits that watch for a message.
        return a == null || a instanceof ProgressDialog ? "" : String.valueOf(shadowOf(a).getMessage());
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // A spinner with no adapter yet gives an empty list, so waits can poll before loading has
        // finished.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        return items;
    }

    /** Picks an item as a user would (Robolectric's setSelection(int) would call the listener once more). */
    static void select(Spinner spinner, int position) {
        // After the selection, idling the main looper runs the work the spinner's listener posts.
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Spinner spinner(int id) {
        return screen.findViewById(id);
    }

    private List<String> rows() {
        ViewGroup layout = screen.findViewById(R.id.servicesLayout);
        List<String> rows = new ArrayList<>();
        // Each row's name text is read as the screen shows it, for example "Lash Fill with Any
        // employee".
        for (int i = 0; i < layout.getChildCount(); i++) rows.add(((TextView) layout.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return rows;
    }

    private void open() throws InterruptedException {
        screen = Robolectric.buildActivity(BookOnline.class).setup().get();
        // A count above 1 means at least one service has loaded in addition to the prompt.
        ServerRule.idleUntil(() -> items(spinner(R.id.services)).size() > 1);
    }

    /** Picks the service at a position and waits for its add-ons. */
    private void pickService(int position, int addOns) throws InterruptedException {
        select(spinner(R.id.services), position);
        // A count of addOns + 1 allows for the prompt, so 0 add-ons waits for the prompt alone.
        ServerRule.idleUntil(() -> items(spinner(R.id.servicesadd)).size() == addOns + 1);
    }

    @Test
    public void addsServicesWithAddOnAndEmployeeRemovesOneAndGoesOn() throws Exception {
        open();
        assertEquals(List.of("Select Service", "Classic Full Set", "Volume Full Set", "Lash Fill"), items(spinner(R.id.services)));
        pickService(1, 2);
        assertEquals(List.of("Select add-on", "Lash Bath", "Lash Tint"), items(spinner(R.id.servicesadd)));
        select(spinner(R.id.servicesadd), 1);
        // Position 1 of the employees spinner makes the providers load; the wait expects the
        // prompt plus two names.
        select(spinner(R.id.employees), 1);
        ServerRule.idleUntil(() -> items(spinner(R.id.providers)).size() == 3);
        assertEquals(List.of("Select employee", "Anna Lee", "Maria Cruz"), items(spinner(R.id.providers)));
        select(spinner(R.id.providers), 2);
        screen.findViewById(R.id.add).performClick();
        pickService(3, 0);
        screen.findViewById(R.id.add).performClick();
        // Rows use the provider's first name, and a service with no provider chosen reads "Any
        // employee".
        assertEquals(List.of("Classic Full Set with Maria", "Lash Bath with Maria", "Lash Fill with Any employee"), rows());
        assertEquals("Selected Appointments : 3", ((TextView) screen.findViewById(R.id.selected_appt_text)).getText().toString());

        // Removing a service removes its add-on with it.
        ((ViewGroup) screen.findViewById(R.id.servicesLayout)).getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(List.of("Lash Fill with Any employee"), rows());
        assertEquals("Selected Appointments : 1", ((TextView) screen.findViewById(R.id.selected_appt_text)).getText().toString());

        screen.findViewById(R.id.next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookConfirm.class.getName(), next.getComponent().getClassName());
        assertEquals("14", BookConfirm.selectedApptsList.get(0).getServiceId());
        // The remaining Lash Fill has service id 14 and, with no provider chosen, employee id "0".
        assertEquals("0", BookConfirm.selectedApptsList.get(0).getEmployeeId());
    }

    @Test
    public void theJsonPathListsServicesAddOnsAndEmployeesWithoutCategories() throws Exception {
        pref(Keys.PREF_SALON_ID, "1003");
        pref(Keys.INTEGRATION_TYPE_STR, "MINDBODY");
        open();
        assertEquals(List.of("Select Service", "Classic Full Set", "Volume Full Set", "Lash Fill", "Brow Shaping"), items(spinner(R.id.services)));
        // Position 4 is Brow Shaping, which has three add-ons on this path.
        pickService(4, 3);
        assertEquals(List.of("Select add-on", "Lash Bath", "Lash Tint", "Featherweight Lashes"), items(spinner(R.id.servicesadd)));
        select(spinner(R.id.servicesadd), 2);
        select(spinner(R.id.employees), 1);
        ServerRule.idleUntil(() -> items(spinner(R.id.providers)).size() == 2);
        select(spinner(R.id.providers), 1);
        screen.findViewById(R.id.add).performClick();
        // The add-on row follows its service and takes the same provider.
        assertEquals(List.of("Brow Shaping with Grace Kim", "Lash Tint with Grace Kim"), rows());
    }

    @Test
    public void nextWithoutServicesAsksForOne() throws Exception {
        open();
        screen.findViewById(R.id.next).performClick();
        assertEquals("Please add atleast 1 appointment to book", alert());
        // No activity is started.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anotherCategoryListsItsServices() throws Exception {
        open();
        // Category position 2 lists only Brow Shaping.
        select(spinner(R.id.categories), 2);
        ServerRule.idleUntil(() -> items(spinner(R.id.services)).contains("Brow Shaping"));
        assertEquals(List.of("Select Service", "Brow Shaping"), items(spinner(R.id.services)));
    }

    @Test
    public void aServiceWithoutAddOnsLeavesNoneToPick() throws Exception {
        // This backend leaves the list out for a service without add-ons.
        SalonServer.Route addons = server.server.routes.get("/API/addonservices/");
        // The wrapped route answers normally for service 12 and sends status 0 with no list for
        // any other service.
        server.server.routes.put("/API/addonservices/", (ex, rest) -> {
            if (SalonServer.form(ex).get("service_id").equals("12")) addons.handle(ex, rest);
            else SalonServer.sendJson(ex, 200, "{\"status\":0}");
        });
        open();
        pickService(1, 2);
        // Switching to Lash Fill must clear Classic Full Set's two add-ons and leave only the
        // prompt.
        select(spinner(R.id.services), 3);
        ServerRule.idleUntil(() -> items(spinner(R.id.servicesadd)).size() == 1);
        assertEquals(List.of("Select add-on"), items(spinner(R.id.servicesadd)));
    }

    @Test
    public void featherweightAddOnIsRefusedWithTheServersMessage() throws Exception {
        open();
        pickService(2, 2);
        // Picking the add-on at position 2 brings the server's refusal, and the add-on spinner
        // returns to its prompt.
        select(spinner(R.id.servicesadd), 2);
        ServerRule.idleUntil(() -> !alert().isEmpty());
        assertEquals("Featherweight lashes need a consultation first. Please call the salon to book one.", alert());
        assertEquals(0, spinner(R.id.servicesadd).getSelectedItemPosition());
    }

    @Test
    public void aSalonWithoutOnlineBookingSaysSo() throws Exception {
        // Salon 1002 does not offer online booking, so opening the screen shows an alert instead
        // of loading services.
        pref(Keys.PREF_SALON_ID, "1002");
        screen = Robolectric.buildActivity(BookOnline.class).setup().get();
        ServerRule.idleUntil(() -> !alert().isEmpty());
        assertEquals("Book online not available", alert());
    }
}
