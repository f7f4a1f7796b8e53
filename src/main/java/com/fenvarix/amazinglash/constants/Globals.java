package com.fenvarix.amazinglash.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.Reservation;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.Staff2;
import com.fenvarix.amazinglash.bookonline.BookOnline;
import com.fenvarix.amazinglash.customviews.CustomProgressDialog;
import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.constants.UtilConstants;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /**
     * Messages: URL_NOTIFICATIONS takes the salon id, "/", the device's token and "/2/"; the
     * last-minute appointments take getLastminApptsDyn, the module id and "/".
     */
    public static final String URL_NOTIFICATIONS = "https://salon-api.example/wspushnotification/get_notifications/";
    public static final String URL_LAST_MINUTE_APPTS = "https://salon-api.example/wslastminute/get_last_minute_appts/";
    /**
     * The device's id (ServerMethod.getUdid), which its messages are sent to; the application sets it at start.
     */
    public static String RegistrationId = "";

    public static String getLastminApptsDyn(Context context) {
        return URL_LAST_MINUTE_APPTS + loadSalonIdFromSP(context) + "/";
    }

    /**
     * The salon's modules by type, as the home screen reads them from the salon information.
     */
    public static List<ModuleModel> menu = new ArrayList<>(), staff2 = new ArrayList<>(), gallery = new ArrayList<>(),
            specials = new ArrayList<>(), events = new ArrayList<>();
    /**
     * The staff module last opened; the product hold names it.
     */
    public static int STAFF_ID_2;

    /**
     * The staff of a module (salon id and module id appended), the hours and
     * the newsletter (salon id appended), the events, the gallery and the specials of a module (salon
     * id and module id appended).
     */
    public static final String STAFF2_URL_DYN = "https://salon-api.example/wssaloninfo/staff2_dyn/";
    public static final String HOURS = "https://salon-api.example/wssaloninfo/hours/";
    public static final String SALON_NEWSLETTER = "https://salon-api.example/wssaloninfo/newsletter/";
    public static final String URL_EVENTS_DYN = "https://salon-api.example/wssaloninfo/events_dyn/";
    public static final String URL_GALLERY_DYN = "https://salon-api.example/wssaloninfo/gallery_dyn/";
    public static final String URL_SPECIALS_DYN = "https://salon-api.example/wssaloninfo/specials_dyn/";

    /**
     * Where the login and registration screens continue: 1 My Account, 2 refer a friend, 3 the
     * booking, 4 and 5 guest details, 6 back to the caller with RESULT_OK, 7 the home screen.
     * LOGIN_SCREEN_TYPE 1 picks BookLogin, any other value CustomLogin.
     */
    public static int LOGIN_TYPE;
    public static int LOGIN_SCREEN_TYPE = 1;
    /**
     * The screens of the login flow, finished once a client has registered.
     */
    public static List<Activity> savedActivities = new ArrayList<>();
    /**
     * Preference key of the server's isNewClient answer at registration.
     */
    public static String CUST_GATEWAY = "cust_gateway";

    /**
     * Account web services. USER_LOGIN and USER_REGISTER take the salon id appended;
     * INTEGRATION_CLIENT_PRESCRIPTIONS takes the client id.
     */
    public static final String USER_LOGIN = "https://api.example/wsuserlogin/login/";
    public static final String USER_REGISTER = "https://api.example/wsuserlogin/register/";
    public static final String GET_MY_PROFILE = "https://api.example/wsuserlogin/get_profile";
    public static final String GET_MY_WALLET = "https://api.example/wsuserlogin/get_wallet";
    public static final String PUT_MY_PROFILE = "https://api.example/wsuserlogin/update_profile";
    public static final String DELETE_ACCOUNT = "https://api.example/wsuserlogin/delete_account";
    public static final String URL_SLC_APPTS = "https://api.example/wsappointments/slc_appointments/";
    public static final String URL_PAST_APPTS = "https://api.example/wsappointments/past_appointments/";
    public static final String URL_CANCEL_BIZ_APPT = "https://api.example/wsappointments/cancel_appointment";
    public static final String INTEGRATION_CLIENT_PRESCRIPTIONS = "https://api.example/wsintegration/prescriptions/";
    public static final String INTEGRATION_MYSTYLISTS = "https://api.example/wsintegration/my_stylists";

    /**
     * Online booking: each takes the salon id appended. URL_SERVICE_MENU takes the salon id, "/" and a
     * service-menu module id. The *_STAGING URLs are the MINDBODY integration's, complete as they
     * are; URL_FEATHERWEIGHT_STAGING takes "/" and the salon id.
     */
    public static final String URL_CATEGORIES = "https://api.salon-platform.example/API/servicetypes/";
    public static final String URL_SERVICES = "https://api.salon-platform.example/API/services/";
    public static final String URL_ADDONS = "https://api.salon-platform.example/API/addonservices/";
    public static final String URL_PROVIDERS = "https://api.salon-platform.example/API/serviceproviders/";
    public static final String URL_SCAN_AVAIL_APPTS = "https://api.salon-platform.example/API/scanavailableappts/";
    public static final String URL_BOOK = "https://api.salon-platform.example/API/bookappt/";
    public static final String URL_SERVICE_MENU = "https://salon.example/wssaloninfo/service_menu/";
    public static final String URL_SERVICES_STAGING = "https://book.booking-service.example/api/services";
    public static final String URL_PROVIDERS_STAGING = "https://book.booking-service.example/api/employees";
    public static final String URL_FEATHERWEIGHT_STAGING = "https://book.booking-service.example/api/featherweight";
    public static final String URL_FETCH_SLOTS_STAGING = "https://book.booking-service.example/api/fetch-slots";
    public static final String URL_BOOK_NOW_STAGING = "https://book.booking-service.example/api/book-now";

    /**
     * Appointment requests. APPT_ADD_DYN takes the salon id, "/", the salon's request form (pref
     * apptid) and "/"; APPT_LIST_DYN the salon id. A request's photo is IMAGE_UPLOAD followed by
     * its image name.
     */
    public static final String APPT_ADD_DYN = "https://salon-api.example/wsappointments/appt_request/";
    public static final String APPT_LIST_DYN = "https://salon-api.example/wsappointments/appt_requests/";
    public static final String IMAGE_UPLOAD = "https://salon-api.example/uploads/appointments/";
    /**
     * While set, the date-time picker's reset goes to this time tomorrow.
     */
    public static boolean addDayToCal;
    /**
     * Set by the appointment request when it opens the service menu.
     */
    public static boolean fromApptorMenu;
    public static int currentMenuId;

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

    public static void log(Object source, String msg) {
        Utils.log(source, msg);
    }

    public static <T> T getSpecificVo(String json, Class<T> cls) {
        return Utils.getSpecificVo(json, cls);
    }

    public static boolean emailValidate(String email) {
        return com.fenvarix.lashsimulator.Globals.INSTANCE.isValidEmail(email);
    }

    public static boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * A progress dialog, shown; the caller dismisses it.
     */
    public static ProgressDialog showProgressDialog(Activity activity) {
        ProgressDialog dialog = new CustomProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.show();
        return dialog;
    }

    /**
     * A two-button alert, built but not shown; the buttons close it, then call the listener.
     */
    public static AlertDialog showAlertAndGoBackPublic(Activity activity, String title, String msg, String positive,
                                                       String negative, final CustomDialogButtonClicksListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.positiveButtonClick())
                .setNegativeButton(negative, (dialog, which) -> listener.negativeButtonClick()).create();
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
     * The booking types the salon offers ("Book Online", "Request a new Appt"), as the salon
     * information gave them.
     */
    public static String getBookingTypes(Context context) {
        return loadPreferences(context, Keys.BOOKING_TYPES);
    }

    /**
     * The salon's hours, as the salon information gave them.
     */
    public static String getSalonHours(Context context) {
        return loadPreferences(context, Keys.SALON_HOURS);
    }

    /**
     * A staff member's portfolio shows when the salon shows portfolios and the staff member's own
     * flag is "Yes".
     */
    public static boolean showPortfolioIcon(Context context, String showPortfolioForStaff) {
        return "Yes".equalsIgnoreCase(loadPreferences(context, Constants.ResponseKeys.SHOW_PORTFOLIO_FOR_SALON))
                && "Yes".equalsIgnoreCase(showPortfolioForStaff);
    }

    /**
     * Lets the client choose between booking online and requesting an appointment for a service or
     * staff member ("staff@Name").
     */
    public static void appts(Activity staffList, final Activity activity, final Context context, boolean fromMenu,
                             final String service, String date, String time) {
        CharSequence[] items = {Keys.BOOK_ONLINE, Keys.REQUEST_A_NEW_APPT};
        new AlertDialog.Builder(activity).setTitle("Please choose one").setItems(items, (dialog, which) -> {
            if (which == 0) {
                checkTermsAndConditionInfo(context);
            } else {
                activity.startActivity(new Intent(context, Reservation.class)
                        .putExtra("stylist_name", service.startsWith("staff@") ? service.substring(6) : ""));
            }
        }).show();
    }

    /**
     * Shows the salon's online-booking terms, when it has any, and goes on to online booking once the
     * client agrees (through the login screen for a visitor); without terms it goes on at once.
     */
    public static void checkTermsAndConditionInfo(final Context context) {
        String terms = loadPreferences(context, Constants.TERMS_AND_CONDITION);
        if (terms.trim().isEmpty()) {
            Staff2.bookOnline(context);
            return;
        }
        new AlertDialog.Builder(context).setTitle("Terms and Conditions").setMessage(terms).setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> Staff2.bookOnline(context))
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
        com.fenvarix.lashsimulator.Globals.INSTANCE.toast(context, msg);
    }

    public static void loadUrlInWebView(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebviewLoad.class).putExtra("url", url).putExtra("title", title));
    }

    /**
     * Posts a pushed message (its "type" as the title and "push_message" as the text, as the
     * messages list shows them) on the app's channel; a tap opens the home, which then opens
     * Messages. The app's push-pops broadcast shows it too, over the screen that is open.
     */
    public static void generateNotification(Context context, Map<String, String> data) {
        String title = data.get("type"), message = data.get("push_message");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(UtilConstants.NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SpaHome.class).putExtra("messages", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, UtilConstants.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true).setContentIntent(open).build());
        context.sendBroadcast(new Intent(context.getPackageName() + Constants.DOT_PUSHPOPS).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(context.getPackageName()).putExtra("title", title).putExtra(UtilConstants.MESSAGE, message));
    }
}
