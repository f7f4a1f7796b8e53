/*
 * Gathers the string keys, intent extras, broadcast actions, display labels and integer codes the
 * library shares, grouped into nested interfaces whose fields are implicitly public static final.
 * Each value must match exactly what the other side writes or reads. For example, the footer reads
 * the phone number from a service response under ResponseKeys.CONFIG_PHONE and broadcasts
 * Actions.NAVIGATE_TO_SPA_HOME to go home.
 */
package com.fenvarix.wacclientlib.constants;

public class Constants {
    public static final String UNIQUE_ADDRESS = "uniqueAddress";
    public static final String _22740 = "22740";
    public static final String _22741 = "22741";
    public static final String _11720 = "11720";
    public static final String VIEW_ATTACHMENT = "View Attachment";
    public static final String SERVICE_NAMES_DELIMITER = ";";
    public static final long ITEM_SELECTION_ANIMATION_DURATION = 1000;
    public static final String MOBILE_APP = "Mobile App";
    public static final String SHARE_VIA = "Share Via";
    public static final String SHARE = "Share";

    /**
     * Key strings sit beside display labels such as BOOK_ONLINE and an int code, so a member of
     * this group is not always a map key.
     */
    public interface Keys {
        String CATID = "catid";
        String NAME = "name";
        String IMAGE = "image";
        String TITLE = "title";
        String CONTENT = "content";
        String LOGIN_NAME = "login_name";
        String CUSTOMER_ID = "customer_id";
        String PHONE = "phone";
        String EMAIL = "email";
        String SERVICE_IID = "service_iid";
        String UNIQUE_CODE = "unique_code";
        String MSG = "msg";
        String STATUS = "status";

        String BOOK_ONLINE = "Book Online";
        String REQUEST_A_NEW_APPT = "Request a new Appt";

        String URL = "url";

        /**
         * Interface fields are implicitly static final, so this int is a compile-time constant
         * that can be used as a switch case label.
         */
        int REQUEST_APPT_REFRESH = 1;

        String LAST = "last";
        String SPECIALS_IMAGE = "specials_image";
        String LOGIN_REQUEST_CODE = "loginRequestCode";

    }

    public interface ResponseKeys {
        String SALON_LATITUDE = "salon_latitude";
        String SALON_LONGITUDE = "salon_longitude";
        String APP_MYACCOUNT_SETTINGS = "app_myaccount_settings";
        String STAFF_BACK_IMAGE = "staff_back_image";
        String CONFIG_PHONE = "config_phone";
        String SHOW_PORTFOLIO_FOR_SALON = "show_portfolio_for_salon";
        String SHOW_PORTFOLIO_FOR_STAFF = "show_portfolio_for_staff";
    }

    public interface ResponseValues {
        /**
         * Capitalised exactly as written, so a case-sensitive equals check against "yes" would not
         * match.
         */
        String YES = "Yes";

        String FORGOT_PASSWORD = "forgot_password";
        String CHANGE_PASSWORD = "change_password";
        String UPDATE_PROFILE = "update_profile";

        String MY_WALLET = "My Wallet";
        String PAST_APPOINTMENTS = "past_appointments";
        String CONFIRMED_APPOINTMENTS = "confirmed_appointments";

        String SERVICE_PROVIDERS = "Service Providers";
        String PRESCRIPTIONS = "Prescriptions";
    }

    /**
     * These codes differ from REQUEST_APPT_REFRESH (1) and from the payment codes (1007 to 1013),
     * so none of these values collide where they are compared in one place.
     */
    public interface LoginRequestCodes {
        int LOYALTY = 2001;
        int ACCOUNT = 2002;
    }

    public interface CharSets {
        String UTF_8 = "UTF-8";
    }

    public interface Actions {
        String REMOVED_FROM_CART = "REMOVED_FROM_CART";
        String NAVIGATE_TO_CONFIRM_APPTS = "navigateToConfirmAppts";
        String NAVIGATE_TO_SPA_HOME = "navigateToSpaHome";
    }

    public interface OptionMenuTitles {
        String LIST_VIEW = "List View";
        String CALENDAR_VIEW = "Calendar View";
    }

    public interface IntentKeys {
        String MENU_ID = "menu_id";
        /**
         * Same string as Keys.TITLE, so the two constants can be used interchangeably to read or
         * write the same entry.
         */
        String TITLE = "title";
        String SALON_ID = "salon_id";
        String SLC_ID = "slc_id";
        /**
         * These two values are upper case, unlike most keys here. The spelling itself is the key,
         * so a reader and a writer must both use the same constant.
         */
        String SHOW_SPLASH = "SHOW_SPLASH";
        String SHOW_CHECK_IN = "SHOW_CHECK_IN";

        String SERVICE_NAME = "service_name";
        String FROM_TEAM_MENU = "fromTeamMenu";
        String FROM_STAFF = "fromStaff";

        String SHOW_SUB_FOOTER = "show_sub_footer";
    }

    public interface BookOnlineTimeTypes {
        String ANY_TIME = "anytime";

        String MORNING = "morning";
        String AFTERNOON = "afternoon";
        String EVENING = "evening";
    }

    public interface ModuleNames {
        String SERVICES = "Services";
    }

    public interface SpKeys {
        String BOOKING_TYPES = "booking_types";

        String SALON_INFORMATION_MODULES = "salon_information_modules";
    }

    public interface PaypalTypes {
        String LIVE = "Live";
        String TEST = "Test";
    }

    /**
     * Seven consecutive codes from 1007 to 1013. A new code should stay clear of this range and of
     * 2001 and 2002 so that every value stays distinct.
     */
    public static final int AUTH_NET_CONST = 1007;
    public static final int PAYPAL_CONST = 1008;
    public static final int CPAY_CONST = 1009;
    public static final int TEST_CONST = 1010;
    public static final int PRODUCTION_CONST = 1011;
    public static final int BLUEFIN_CONST = 1012;
    public static final int STRIPE_CONST = 1013;
}
