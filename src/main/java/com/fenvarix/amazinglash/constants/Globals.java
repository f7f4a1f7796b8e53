package com.fenvarix.amazinglash.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fenvarix.amazinglash.bookonline.BookOnline;
import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * App-wide state, web-service URLs and helpers. Preferences are the one store that Utils keeps.
 */
public class Globals {

    /**
     * The salon this build is for, until another location is picked.
     */
    public static final String SALON_ID = "1001";
    public static String SALON_NAME = "";

    /**
     * Notification settings: SAVE_SETTINGS takes the salon id appended, SAVE_CLIENT_SETTINGS is
     * complete as it is.
     */
    public static final String SAVE_SETTINGS = "https://salon-api.example/wssaloninfo/save_settings/";
    public static final String SAVE_CLIENT_SETTINGS = "https://salon-api.example/wssaloninfo_states/save_client_settings";

    /**
     * Online booking. The salon id is appended to URL_CATEGORIES, URL_SERVICES, URL_PROVIDERS,
     * URL_SCAN_AVAIL_APPTS and URL_BOOK (form posts), and to URL_FEATHERWEIGHT_STAGING after a "/".
     * The *_STAGING URLs are the MINDBODY integration's, complete as they are.
     */
    public static final String URL_CATEGORIES = "https://salon-api.example/wsbookonline/servicetypes/";
    public static final String URL_SERVICES = "https://salon-api.example/wsbookonline/services/";
    public static final String URL_PROVIDERS = "https://salon-api.example/wsbookonline/serviceproviders/";
    public static final String URL_SCAN_AVAIL_APPTS = "https://salon-api.example/wsbookonline/scan_openings/";
    public static final String URL_BOOK = "https://salon-api.example/wsbookonline/book/";
    public static final String URL_SERVICES_STAGING = "https://book.booking-service.example/api/services";
    public static final String URL_PROVIDERS_STAGING = "https://book.booking-service.example/api/employees";
    public static final String URL_FEATHERWEIGHT_STAGING = "https://book.booking-service.example/api/featherweight";
    public static final String URL_FETCH_SLOTS_STAGING = "https://book.booking-service.example/api/fetch-slots";
    public static final String URL_BOOK_NOW_STAGING = "https://book.booking-service.example/api/book-now";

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
     * Shows the salon's online-booking terms, when it has any, and opens online booking once the
     * client agrees; without terms it opens it at once.
     */
    public static void checkTermsAndConditionInfo(final Context context) {
        String terms = loadPreferences(context, Constants.TERMS_AND_CONDITION);
        if (terms.trim().isEmpty()) {
            executeCategory(context);
            return;
        }
        new AlertDialog.Builder(context).setTitle("Terms and Conditions").setMessage(terms).setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> executeCategory(context))
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Opens online booking: the service categories to book from.
     */
    public static void executeCategory(Context context) {
        context.startActivity(new Intent(context, BookOnline.class));
    }

    /**
     * Compares two "yyyy-MM-dd" dates: above 0 when d1 is after d2, 0 when they are the same day.
     */
    public static int compareDates(String d1, String d2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            return format.parse(d1).compareTo(format.parse(d2));
        } catch (ParseException e) {
            return d1.compareTo(d2);
        }
    }

    /**
     * The date in outPattern; the date as given when it does not match inPattern.
     */
    public static String formatDateStr(String date, String inPattern, String outPattern) {
        try {
            return new SimpleDateFormat(outPattern, Locale.US).format(new SimpleDateFormat(inPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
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
