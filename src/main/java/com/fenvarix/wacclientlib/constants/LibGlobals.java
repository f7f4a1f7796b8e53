package com.fenvarix.wacclientlib.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvarix.amazinglash.MyApplication;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;

/**
 * Helpers of the client library. They read the app's one preference store.
 */
public class LibGlobals {

    /**
     * The current salon id, as Globals.loadSalonIdFromSP gives it, read through the application
     * context; the build's salon before the application has started.
     */
    public static String getSalonId() {
        Context context = MyApplication.getAppContext();
        return context == null ? Globals.SALON_ID : Globals.loadSalonIdFromSP(context);
    }

    /**
     * The logged-in client's id, "" when nobody is logged in.
     */
    public static String getSlcId(Context context) {
        return Utils.loadPreferences(context, "slc_id");
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Opens the dialer with the number; a null or empty number does nothing.
     */
    public static void call(Context context, String phone) {
        if (isNullOrEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
