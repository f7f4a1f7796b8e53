/*
 * String key names for response fields, stored preferences and intent extras, plus one request
 * code. Most are final constants, but a few are plain static fields.
 */
package com.fenvarix.amazinglash.constants;

public class Keys {

    public static final String STATUS = "status";
    public static final String SLC_ID = "slc_id";
    public static final String CLIENT_ID = "client_id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String UNIQUE_CODE = "unique_code";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    public static final String IMAGE = "image";
    public static final String MSG = "msg";
    public final static String BOOKING_TYPES = "booking_types";
    /**
     * BOOK_ONLINE, REQUEST_A_NEW_APPT and SALON_HOURS are not final, so any code can reassign them
     * and the change is visible app-wide.
     */
    public static String BOOK_ONLINE = "Book Online";
    public static String REQUEST_A_NEW_APPT = "Request a new Appt";
    public static final String Registerationid = "registrationid";
    public static final String PREF_SALON_ID = "PREF_SALON_ID";

    /**
     * Keys.email and Keys.EMAIL both hold "email", so either name reads and writes the same entry.
     */
    public static final String loginSalonId = "loginSalonId";
    public static final String email = "email";


    /**
     * Request code 1 for a result that refreshes the appointment request view.
     */
    public final static int REQUEST_APPT_REFRESH = 1;

    public final static String REM_EMAIL = "REM_EMAIL";
    public final static String REM_TEXT = "REM_TEXT";
    public final static String REM_PUSH = "REM_PUSH";
    public final static String reviewEmail = "reviewEmail";
    public final static String APP_VERSION = "app_version";

    public final static String REM_SPECIAL = "REM_SPECIAL";
    public final static String SPECIAL_GEOFENCE = "specialGeofence";

    public final static String INTEGRATION_TYPE_STR = "INTEGRATION_TYPE_STR";

    public final static String email_option = "email_option";
    public final static String text_option = "text_option";
    public final static String policy_alert_message = "policy_alert_message";
    /**
     * PRIVACY_POLICY and PRIVACYPOLICY hold the same string, so they address one entry.
     */
    public final static String PRIVACY_POLICY = "privacy_policy";
    public final static String PRIVACYPOLICY = "privacy_policy";

    public final static String loginPushNotification = "loginPushNotification";

    public static String SALON_HOURS = "salonHours";
    public final static String FROM_PUSH = "from_push";
}
