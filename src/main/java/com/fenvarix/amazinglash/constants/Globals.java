package com.fenvarix.amazinglash.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.fenvarix.utilslib.Utils;

import java.util.HashMap;

/**
 * App-wide state, web-service URLs and helpers. Preferences are the one store that Utils keeps.
 */
public class Globals {

    /**
     * The salon this build is for, until another location is picked.
     */
    public static final String SALON_ID = "1001";
    public static String SALON_NAME = "";
    public static int IS_INTEGRATION_ENABLED;

    /**
     * Notification settings: SAVE_SETTINGS takes the salon id appended, SAVE_CLIENT_SETTINGS is
     * complete as it is.
     */
    public static final String SAVE_SETTINGS = "https://salon-api.example/wssaloninfo/save_settings/";
    public static final String SAVE_CLIENT_SETTINGS = "https://salon-api.example/wssaloninfo_states/save_client_settings";

    public static String loadSalonIdFromSP(Context context) {
        String id = loadPreferences(context, Keys.PREF_SALON_ID);
        return id.isEmpty() ? SALON_ID : id;
    }

    public static void saveSalonIdToSP(Context context, String salonId) {
        savePreferences(context, Keys.PREF_SALON_ID, salonId);
    }

    public static String loadPreferences(Context context, String key) {
        return Utils.loadPreferences(context, key);
    }

    public static void savePreferences(Context context, String key, String value) {
        Utils.savePreferences(context, key, value);
    }

    public static boolean haveInternet(Context context) {
        return NetworkGlobals.haveInternet(context);
    }

    public static void log(Object obj, String msg) {
        Utils.log(obj, msg);
    }

    /**
     * The notification choices are stored as "true"/"false". Before the first save, push, text
     * reminders and specials are on and e-mail is off: the older settings screen starts with
     * text reminders and geo specials on and e-mail off, and SettingsNew sends its one-time
     * default location save only while push is on.
     */
    public static boolean getPushPreference(Context context) {
        return loadBooleanPreference(context, Keys.REM_PUSH, true);
    }

    public static boolean textPreference(Context context) {
        return loadBooleanPreference(context, Keys.REM_TEXT, true);
    }

    public static boolean emailPreference(Context context) {
        return loadBooleanPreference(context, Keys.REM_EMAIL, false);
    }

    public static boolean getSpecialGeoPreference(Context context) {
        return loadBooleanPreference(context, Keys.REM_SPECIAL, true);
    }

    private static boolean loadBooleanPreference(Context context, String key, boolean missing) {
        String value = loadPreferences(context, key);
        return value.isEmpty() ? missing : Boolean.parseBoolean(value);
    }

    /**
     * The client's login e-mail, "" when nobody is logged in.
     */
    public static String getemail(Context context) {
        return loadPreferences(context, Keys.reviewEmail);
    }

    /**
     * Geofencing would alert on specials near a salon while REM_SPECIAL is on. This build has no
     * geofencing service, so it only logs the choice.
     */
    public static void setGeofenceSettings(Context context) {
        log("Globals", "setGeofenceSettings: specials geofence " + (getSpecialGeoPreference(context) ? "on" : "off"));
    }

    public static void logWsDetailsHashMap(String url, HashMap<String, String> params, String response) {
        Log.d("Globals", "url : " + url + "\nparams : " + params + "\nresponse : " + response);
    }

    /**
     * Tells analytics which screen shows.
     */
    public static void sendToFirebase(Context context, String screen) {
        FirebaseAnalytics.getInstance(context).setCurrentScreen((Activity) context, screen, null);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void loadUrlInWebView(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebviewLoad.class).putExtra("url", url).putExtra("title", title));
    }
}
