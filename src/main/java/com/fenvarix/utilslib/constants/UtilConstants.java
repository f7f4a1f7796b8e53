/*
 * Shared string constants used across the library: a notification channel id, client and salon
 * keys, log-line prefixes, date patterns and a tutorial flag key.
 */
package com.fenvarix.utilslib.constants;

public class UtilConstants {
    //Notification
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    public static final String CLIENTID = "ClientId";
    public static final String SLCID = "SlcId";
    //Log prefixes
    public static final  String REQUEST_URL = "RequestUrl : ";
    public static final  String REQUEST_PARAMS = "RequestParams : ";
    public static final  String RESPONSE = "Response : ";

    public static final String MESSAGE = "message";

    public interface DateFormats{
        public static final String YYYY_MM_DD = "yyyy-MM-dd";
        public static final String DD_MMM_YYYY = "dd-MMM-yyyy";
    }


    public static final String TUTORIAL_SHOWN = "tutorialShown";

    /**
     * These snake_case keys hold different strings from CLIENTID and SLCID above, so a value
     * stored under one spelling is not found under the other.
     */
    public static final String SLC_ID = "slc_id";
    public static final String SALON_ID = "salon_id";
    public static final String CLIENT_ID = "client_id";
}
