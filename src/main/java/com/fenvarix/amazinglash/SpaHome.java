/*
 * Builds the home screen's menu of buttons. Once the update check calls proceedNext, it fetches
 * the salon's information and stores each top-level field as its own preference, blanking any
 * field that an earlier answer had but this one lacks. The salon's modules are sorted into shared
 * Globals lists by type, with one button for each type that has any. Static members hold the
 * current screen in ctx and the salon's coordinates, so static helpers such as dyService can be
 * called from other screens; ctx holds the instance created last.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvarix.amazinglash.BookOnlineNew.PickYourService;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.constants.ModuleModel;
import com.fenvarix.amazinglash.events.EventsList;
import com.fenvarix.amazinglash.gallery.GalleryUrlActivity;
import com.fenvarix.amazinglash.giftcards.GiftcardMain;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.integration.ConfirmAppts;
import com.fenvarix.amazinglash.home.LocBean;
import com.fenvarix.amazinglash.integration.MyAccount;
import com.fenvarix.amazinglash.modules.Menu;
import com.fenvarix.amazinglash.modules.Specials;
import com.fenvarix.amazinglash.reviews.ReviewDetail;
import com.fenvarix.amazinglash.utils.ForceUpdateUtil;
import com.fenvarix.amazinglash.utils.IProceedNextPage;
import com.fenvarix.lashsimulator.LashSimulatorActivity;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.activities.ContactUs;
import com.fenvarix.wacclientlib.constants.BeaconConstants;
import com.fenvarix.wacclientlib.constants.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The home screen: loads the salon's information, keeps its settings in the preferences that the
 * other screens read, and offers the app's screens.
 */
public class SpaHome extends Activity implements IProceedNextPage {

    /**
     * Set in onCreate and used by the static dyService and openModule, so those work only after a
     * home screen has been created.
     */
    public static Context ctx;
    /**
     * The salon's coordinates from its information; empty strings until the first answer is shown.
     */
    public static String lat = "", lon = "";
    /**
     * Which date picker a screen shows; the appointment request sets 0.
     */
    public static int datePicker;
    /**
     * The "MY ACCOUNT" button, kept so onResume can hide it for a client who is not logged in.
     */
    private Button myAccount;
    /**
     * The order here is the order of the module buttons; "Menu" is shown as "Services".
     */
    private static final String[] MODULE_TYPES = {"Menu", "Staff", "Gallery", "Specials", "Events"};

    /**
     * The footer's Home asks for this screen to come back to the top.
     */
    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CLEAR_TOP with SINGLE_TOP reuses the home screen already in the task and closes the
            // screens above it, instead of stacking a new one.
            startActivity(new Intent(context, SpaHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa_home);
        ctx = this;
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, getString(R.string.app_name));
        addMenu("Lash Simulator", LashSimulatorActivity.class);
        addMenu("Notification Settings", SettingsNew.class);
        addMenu("Settings", Settings.class);
        addMenu("Messages", Messages.class);
        addMenu("My Account", v -> myAccount());
        addMenu("Locations", v -> showLocations());
        addMenu("Hours", Hours.class);
        addMenu("Book Online", PickYourService.class);
        addMenu("Request an Appointment", Reservation.class);
        // Kept for onResume, which shows it only while a client id is stored.
        myAccount = addMenu("MY ACCOUNT", MyAccount.class);
        // Registered for the life of the screen and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(homeReceiver, new IntentFilter(Constants.Actions.NAVIGATE_TO_SPA_HOME));
        // The salon information loads only from proceedNext, so nothing past the menu is filled
        // until this check calls back.
        ForceUpdateUtil.INSTANCE.checkAppUpdateAPICALL(this, this);
    }

    /**
     * The older account screen is for a logged-in client.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so after logging in on another screen the button shows on return;
        // an empty client id hides it.
        myAccount.setVisibility(Utils.loadPreferences(this, "slc_id").isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    /**
     * The update check let the app through.
     */
    @Override
    public void proceedNext() {
        loadSalonInformation();
    }

    private Button addMenu(String title, Class<? extends Activity> screen) {
        return addMenu(title, v -> startActivity(new Intent(this, screen)));
    }

    private Button addMenu(String title, View.OnClickListener onClick) {
        return addButton(R.id.home_menu, title, onClick);
    }

    /**
     * Appends to the given LinearLayout, so buttons appear in the order they are added.
     */
    private Button addButton(int menu, String title, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(listener);
        ((LinearLayout) findViewById(menu)).addView(button);
        return button;
    }

    /**
     * Sorts the salon's modules into the lists by type and offers each type that the salon has.
     */
    private void showModules(JSONArray modules) {
        // The Globals lists are shared and kept between loads, so they are emptied first;
        // otherwise a second load would list each module twice.
        for (String type : MODULE_TYPES) modulesOf(type).clear();
        ((LinearLayout) findViewById(R.id.home_modules)).removeAllViews();
        // A null array, as when the answer has no "modules", skips the loop and leaves every type
        // without a button.
        for (int i = 0; modules != null && i < modules.length(); i++) {
            ModuleModel module = Utils.getSpecificVo(modules.optString(i), ModuleModel.class);
            // A type outside MODULE_TYPES has no list, so the module is dropped. Example: Menu A,
            // Gallery B and Menu C give menu [A, C] and gallery [B], and the buttons Services and
            // Gallery.
            List<ModuleModel> list = modulesOf(module.getModule_type());
            if (list != null) list.add(module);
        }
        for (String type : MODULE_TYPES) {
            // The click looks the list up again when tapped, so it opens whatever the last load
            // put there.
            if (!modulesOf(type).isEmpty()) addButton(R.id.home_modules, type.equals("Menu") ? "Services" : type,
                    v -> dyService(type, modulesOf(type)));
        }
    }

    private static List<ModuleModel> modulesOf(String type) {
        // Maps a type to its shared list in Globals; any other type gives null.
        switch (type) {
            case "Menu": return Globals.menu;
            case "Staff": return Globals.staff2;
            case "Gallery": return Globals.gallery;
            case "Specials": return Globals.specials;
            case "Events": return Globals.events;
            default: return null;
        }
    }

    /**
     * Opens a module of the type: the one module directly, or the one the user chooses when there
     * are several.
     */
    public static void dyService(final String type, final List<ModuleModel> modules) {
        // Reached from specials() when the salon has none; the alert is shown on ctx, the home
        // screen.
        if (modules.isEmpty()) {
            Utils.showIosAlert((Activity) ctx, type, "Not found");
        } else if (modules.size() == 1) {
            openModule(type, modules.get(0));
        } else {
            // Names follow the list's order, so the index the dialog returns picks the matching
            // module.
            CharSequence[] names = new CharSequence[modules.size()];
            for (int i = 0; i < names.length; i++) names[i] = modules.get(i).getModule_name();
            new AlertDialog.Builder(ctx).setTitle("Choose an option to continue")
                    .setItems(names, (dialog, which) -> openModule(type, modules.get(which))).show();
        }
    }

    private static void openModule(String type, ModuleModel module) {
        // Menu, Staff, Gallery and Specials each have a screen; any other type, Events included,
        // opens EventsList.
        Intent intent = new Intent(ctx, type.equals("Menu") ? Menu.class : type.equals("Staff") ? Staff2List.class : type.equals("Gallery") ? GalleryUrlActivity.class
                : type.equals("Specials") ? Specials.class : EventsList.class);
        ctx.startActivity(intent.putExtra("title", module.getModule_name()).putExtra("module_id", module.getModule_id())
                .putExtra("fromStaff", true));
    }

    public static void loadUrlInWebView(Context context, String title, String url) {
        Globals.loadUrlInWebView(context, title, url);
    }

    /**
     * My Account for a logged-in client, else the login screen, which continues there.
     */
    private void myAccount() {
        // Trimmed, so an id of blanks counts as logged out here.
        if (Utils.loadPreferences(this, "slc_id").trim().length() > 0) {
            startActivity(new Intent(this, ConfirmAppts.class));
        } else {
            Globals.LOGIN_TYPE = 1;
            startActivity(new Intent(this, BookLogin.class));
        }
    }

    private void loadSalonInformation() {
        String url = BeaconConstants.WSUrls.GET_SALON_INFORMATION_MODULES + Globals.loadSalonIdFromSP(this);
        Utils.makeServiceCall(this, url, null, this::showSalonInformation);
    }

    private void showSalonInformation(String response) {
        try {
            // An answer that is not a JSON object, including the empty body of a failed call,
            // throws and ends in the alert below with nothing saved.
            JSONObject info = new JSONObject(response);
            String before = Utils.loadPreferences(this, Constants.SpKeys.SALON_INFORMATION_MODULES);
            // Compares against the answer stored last time, before that answer is overwritten. A
            // key it had that this one lacks is set to "", so a dropped field such as giftcard_url
            // stops steering giftCards. The first load reads "{}" and blanks nothing.
            for (Iterator<String> keys = new JSONObject(before.isEmpty() ? "{}" : before).keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!info.has(key)) Utils.savePreferences(this, key, "");
            }
            Utils.savePreferences(this, Constants.SpKeys.SALON_INFORMATION_MODULES, response);
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each top-level key becomes its own preference as text; a nested array or object
                // is saved as its JSON text.
                Utils.savePreferences(this, key, info.optString(key));
            }
            showModules(info.optJSONArray("modules"));
            // showModules has just emptied the module row, so this button is not doubled when the
            // information reloads.
            if (info.optString("corporate_office").equalsIgnoreCase("Yes")) {
                addButton(R.id.home_modules, "Corporate Office", v -> startActivity(new Intent(this, CorporateOfficeActivity.class)));
            }
            Globals.SALON_NAME = info.optString("salon_name");
            // Any non-empty INTEGRATION_TYPE_STR gives 1; a missing or empty one gives 0.
            Globals.IS_INTEGRATION_ENABLED = info.optString("INTEGRATION_TYPE_STR").isEmpty() ? 0 : 1;
            lat = info.optString(Constants.ResponseKeys.SALON_LATITUDE);
            lon = info.optString(Constants.ResponseKeys.SALON_LONGITUDE);
            ((Header) findViewById(R.id.header)).setActivityAndTitle(this, Globals.SALON_NAME);
            ((TextView) findViewById(R.id.salon_name)).setText(Globals.SALON_NAME);
            ((TextView) findViewById(R.id.salon_details)).setText(info.optString("salon_address") + "\n"
                    + info.optString(Constants.ResponseKeys.CONFIG_PHONE));
            if (getIntent().getBooleanExtra("messages", false)) { // a tapped notification, now that the modules are in
                // Removed so a later reload does not open Messages a second time.
                getIntent().removeExtra("messages");
                messages(this);
            }
        } catch (JSONException e) {
            Utils.showIosAlert(this, "Error", "Please check your network connection and try again.");
        }
    }

    /**
     * Opens the map of the salon's locations, which the server lists by city.
     */
    private void showLocations() {
        // The request carries the stored client id and the device id as token; the URL ends with
        // the salon id.
        HashMap<String, String> params = new HashMap<>();
        params.put("slc_id", Globals.loadPreferences(this, "slc_id"));
        params.put("token", ServerMethod.getUdid());
        String url = "https://salon-api.example/wssaloninfo_states/salon_locations_city_wise/" + Globals.loadSalonIdFromSP(this);
        Utils.makeServiceCall(this, url, params, response -> {
            ArrayList<LocBean> locations = new ArrayList<>();
            try {
                // A missing "states" or "locations" array throws; the catch keeps the locations
                // read before it.
                JSONArray states = new JSONObject(response).getJSONArray("states");
                for (int i = 0; i < states.length(); i++) {
                    JSONArray group = states.getJSONObject(i).getJSONArray("locations");
                    for (int j = 0; j < group.length(); j++) {
                        JSONObject location = group.getJSONObject(j);
                        LocBean bean = new LocBean();
                        bean.lat = location.optString("salon_latitude");
                        bean.log = location.optString("salon_longitude");
                        bean.salonename = location.optString("salon_name");
                        bean.salonid = location.optString("salon_id");
                        bean.obUrl = location.optString("ob_url");
                        locations.add(bean);
                    }
                }
            } catch (JSONException e) {
                Globals.log(this, "locations: " + e.getMessage());
            }
            // An empty list, from a failed or empty answer, shows an alert instead of opening the
            // map.
            if (locations.isEmpty()) Utils.showIosAlert(this, "Locations", "No locations found.");
            else startActivity(new Intent(this, MapHome.class).putExtra("locatio", locations));
        });
    }

    public static void contactUs(Activity activity) {
        activity.startActivity(new Intent(activity, ContactUs.class));
    }

    /**
     * The salon's about text from its information.
     */
    public static void aboutUs(Activity activity) {
        // Reads the about_us field saved from the salon's information.
        Utils.showIosAlert(activity, "About Us", Utils.loadPreferences(activity, "about_us"));
    }

    /**
     * The salon's gift-card page when its information names one, else the gift-card screen.
     */
    public static void giftCards(Activity activity) {
        String url = Globals.loadPreferences(activity, "giftcard_url");
        // An empty URL, including one blanked when the salon dropped it, opens the app's own
        // gift-card screen.
        if (url.isEmpty()) activity.startActivity(new Intent(activity, GiftcardMain.class));
        else Globals.loadUrlInWebView(activity, "Gift Cards", url);
    }

    public static void messages(Activity activity) {
        activity.startActivity(new Intent(activity, Messages.class));
    }

    public static void specials(Activity activity) {
        dyService("Specials", Globals.specials);
    }

    public static void reviews(Activity activity) {
        activity.startActivity(new Intent(activity, ReviewDetail.class));
    }
}
