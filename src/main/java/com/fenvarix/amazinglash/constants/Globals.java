package com.fenvarix.amazinglash.constants;

import android.content.Context;
import android.util.Log;

import com.fenvarix.utilslib.Utils;

/**
 * App-wide state, web-service URLs and helpers. Preferences are the one store that Utils keeps.
 */
public class Globals {

    /**
     * The salon this build is for, until another location is picked.
     */
    public static final String SALON_ID = "1001";
    public static String SALON_NAME = "";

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
        Log.d("Globals", msg + " :: " + (obj == null ? "" : obj instanceof String ? obj : obj.getClass().getName()));
    }
}
