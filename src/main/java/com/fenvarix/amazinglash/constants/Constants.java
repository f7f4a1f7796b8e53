/*
 * Shared constants with no behaviour. They include log prefixes for request and response logging,
 * field and preference key names, and integer codes for payment gateways and environments. Nested
 * interfaces group the intent extra keys, the response field keys and the response values.
 * Interface members are implicitly public static final, so those declared without modifiers are
 * still constants.
 */
package com.fenvarix.amazinglash.constants;

public class Constants {

    public static final String REQUEST_URL = "RequestUrl : ";
    public static final String REQUEST_PARAMS = "RequestParams : ";
    public static final String RESPONSE = "Response : ";
    public static final String POSTMAN_PARAMS = "WS Call :: PostmanParams : ";
    /**
     * Single-character separator for strings that hold several service names.
     */
    public static final String SERVICE_NAMES_DELIMITER = ";";

    public static final String _11720 = "11720";
    public static final String _22741 = "22741";
    public static final String _22740 = "22740";

    public static final String UNIQUE_ADDRESS = "uniqueAddress";
    public static final String ONLINE_GROUP_BOOKING = "ob_group_booking";
    public static final String REVIEW_ENABLED = "review_enabled";
    public static final String REVIEW_TYPE = "review_type";
    public static final String REVIEW_PROMPT = "review_prompt";
    public static final String REVIEW_RATING_TYPE = "rating_type";
    public static final String YELP_REVIEW_URL = "yelp_url";
    public static final String GOOGLE_REVIEW_URL = "google_url";

    public static final String GOTO_SPECIALS = "GOTO_SPECIALS";

    /**
     * The gateway and environment codes are distinct ints, so a single int can be matched against
     * any of them with ==.
     */
    public final static int CPAY_CONST = 1009;
    public final static int PAYPAL_CONST = 1008;
    public final static int AUTH_NET_CONST = 1007;
    public final static int TEST_CONST = 1010;
    public final static int PRODUCTION_CONST = 1011;

    public final static int BLUEFIN_CONST = 1012;

    public final static int STRIPE_CONST = 1013;

    public final static int AMEX_CONST = 4444;

    public final static String LAST_LAUNCH_DATE = "LAST_LAUNCH_DATE";

    public final static String DOT_PUSHPOPS = ".pushpops";

    public final static String TERMS_AND_CONDITION = "onlinebooking_terms";

    public final static String BEACON_ALERT_SHOWED_COUNT = "BEACON_ALERT_SHOWED_COUNT";

    /**
     * Limit of 3, paired by name with the BEACON_ALERT_SHOWED_COUNT key above.
     */
    public final static int MAX_BEACON_ALERT_SHOW_COUNT = 3;


	    public final static String API_KEY="YOUR_API_KEY";


    public interface IntentKeys {

        public final static String MENU_ID = "menu_id";
        public final static String TITLE = "title";
        public final static String FROM_STAFF = "fromStaff";
        public final static String FROM_TEAM_MENU = "fromTeamMenu";
        public final static String SERVICE_NAME = "service_name";
        public final static String SLC_ID = "slc_id";
        public final static String SHOW_CHECK_IN = "SHOW_CHECK_IN";

        public final static String SHOW_SUB_FOOTER = "show_sub_footer";
    }

    /**
     * This nested type is Constants.ResponseKeys and is separate from the top-level ResponseKeys
     * interface in the same package, so imports decide which one a bare name refers to.
     */
    public interface ResponseKeys {

        public final static String CONFIG_PHONE = "config_phone";

        public final static String SALON_LATITUDE = "salon_latitude";
        public final static String SALON_LONGITUDE = "salon_longitude";
        public final static String APP_MYACCOUNT_SETTINGS = "app_myaccount_settings";
        public final static String STAFF_BACK_IMAGE = "staff_back_image";
        public final static String SHOW_PORTFOLIO_FOR_SALON = "show_portfolio_for_salon";
        public final static String SHOW_PORTFOLIO_FOR_STAFF = "show_portfolio_for_staff";

    }

    public interface ResponseValues {

        /**
         * With no modifiers this is still public static final, because it is an interface member.
         */
        String YES = "Yes";
        public static final String MY_WALLET = "My Wallet";
        public final static String SERVICE_PROVIDERS = "Service Providers";
        public final static String PRESCRIPTIONS = "Prescriptions";
    }

    /**
     * Unlike the nested interface fields, these are package-private, non-static and non-final
     * instance fields of the class. They hold the same strings as
     * Constants.ResponseKeys.SHOW_PORTFOLIO_FOR_SALON and SHOW_PORTFOLIO_FOR_STAFF.
     */
    String SHOW_PORTFOLIO_FOR_SALON = "show_portfolio_for_salon";
    String SHOW_PORTFOLIO_FOR_STAFF = "show_portfolio_for_staff";
}
