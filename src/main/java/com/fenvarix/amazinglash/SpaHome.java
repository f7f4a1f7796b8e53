package com.fenvarix.amazinglash;

import android.app.Activity;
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
import com.fenvarix.amazinglash.changepassword.ChangesPassword;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.giftcards.GiftcardMain;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.home.LocBean;
import com.fenvarix.amazinglash.modules.Menu;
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

/**
 * The home screen: loads the salon's information, keeps its settings in the preferences that the
 * other screens read, and offers the app's screens.
 */
public class SpaHome extends Activity implements IProceedNextPage {

    public static Context ctx;
    public static String lat = "", lon = "";

    /**
     * The footer's Home asks for this screen to come back to the top.
     */
    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(context, SpaHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa_home);
        ctx = this;
        Globals.RegistrationId = ServerMethod.getUdid();
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, getString(R.string.app_name));
        addMenu("Lash Simulator", LashSimulatorActivity.class);
        addMenu("Notification Settings", SettingsNew.class);
        addMenu("Settings", Settings.class);
        addMenu("Change Password", ChangesPassword.class);
        addMenu("Locations", v -> showLocations());
        addMenu("Book Online", PickYourService.class);
        addMenu("Services", Menu.class);
        addMenu("Book by Category", v -> Globals.checkTermsAndConditionInfo(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(homeReceiver, new IntentFilter(Constants.Actions.NAVIGATE_TO_SPA_HOME));
        ForceUpdateUtil.INSTANCE.checkAppUpdateAPICALL(this, this);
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

    private void addMenu(String title, Class<? extends Activity> screen) {
        addMenu(title, v -> startActivity(new Intent(this, screen)));
    }

    private void addMenu(String title, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(onClick);
        ((LinearLayout) findViewById(R.id.home_menu)).addView(button);
    }

    private void loadSalonInformation() {
        String url = BeaconConstants.WSUrls.GET_SALON_INFORMATION_MODULES + Globals.loadSalonIdFromSP(this);
        Utils.makeServiceCall(this, url, null, this::showSalonInformation);
    }

    private void showSalonInformation(String response) {
        try {
            JSONObject info = new JSONObject(response);
            Utils.savePreferences(this, Constants.SpKeys.SALON_INFORMATION_MODULES, response);
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Utils.savePreferences(this, key, info.optString(key));
            }
            Globals.SALON_NAME = info.optString("salon_name");
            lat = info.optString(Constants.ResponseKeys.SALON_LATITUDE);
            lon = info.optString(Constants.ResponseKeys.SALON_LONGITUDE);
            ((Header) findViewById(R.id.header)).setActivityAndTitle(this, Globals.SALON_NAME);
            ((TextView) findViewById(R.id.salon_name)).setText(Globals.SALON_NAME);
            ((TextView) findViewById(R.id.salon_details)).setText(info.optString("salon_address") + "\n"
                    + info.optString(Constants.ResponseKeys.CONFIG_PHONE));
        } catch (JSONException e) {
            Utils.showIosAlert(this, "Error", "Please check your network connection and try again.");
        }
    }

    /**
     * Opens the map of the salon's locations, which the server lists by city.
     */
    private void showLocations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("slc_id", Globals.loadPreferences(this, "slc_id"));
        params.put("token", ServerMethod.getUdid());
        String url = "https://salon-api.example/wssaloninfo_states/salon_locations_city_wise/" + Globals.loadSalonIdFromSP(this);
        Utils.makeServiceCall(this, url, params, response -> {
            ArrayList<LocBean> locations = new ArrayList<>();
            try {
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
        Utils.showIosAlert(activity, "About Us", Utils.loadPreferences(activity, "about_us"));
    }

    /**
     * The salon's gift-card page when its information names one, else the gift-card screen.
     */
    public static void giftCards(Activity activity) {
        String url = Globals.loadPreferences(activity, "giftcard_url");
        if (url.isEmpty()) activity.startActivity(new Intent(activity, GiftcardMain.class));
        else loadUrlInWebView(activity, "Gift Cards", url);
    }

    public static void reviews(Activity activity) {
        activity.startActivity(new Intent(activity, ReviewDetail.class));
    }

    public static void loadUrlInWebView(Context context, String title, String url) {
        Globals.loadUrlInWebView(context, title, url);
    }
}
