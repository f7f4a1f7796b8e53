package com.fenvarix.amazinglash;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.fenvarix.amazinglash.constants.Constants;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.nearables.interfaces.ServiceResponseListener;
import com.fenvarix.amazinglash.network.CustomHttpClient;
import com.fenvarix.utilslib.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Blocking web-service helpers; callers run them off the main thread.
 */
public class ServerMethod {

    /**
     * HTTP GET; the body, or "" on failure.
     */
    public static String getSourceCode(String url) {
        try {
            return EntityUtils.toString(new CustomHttpClient().execute(new HttpGet(url)).getEntity());
        } catch (Exception e) {
            Log.d("ServerMethod", "GET " + url, e);
            return "";
        }
    }

    /**
     * The device id (ANDROID_ID), sent as the device's token; "" when unknown. The platform
     * Settings is named in full, as this package has its own Settings screen.
     */
    public static String getUdid() {
        Context context = MyApplication.getAppContext();
        String id = context == null ? null
                : android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A form POST of params, off the main thread, through Utils.makeServiceCall. The listener
     * gets the body, or "" on failure, on the main thread.
     */
    public static void makeServiceCallNotification(Context context, String url, HashMap<String, String> params,
                                                   final ServiceResponseListener listener) {
        Utils.makeServiceCall(context, url, params, listener::onServiceResponse);
    }

    /**
     * The logged-in client's service providers: {"stylists":[...]}.
     */
    public static String getClientServiceProvider(String url, String slcId, String extra) {
        return post(url, "slc_id", slcId);
    }

    /**
     * Asks the salon to hold a staff member's product for pick-up.
     */
    public static String pickProd(String url, String slcId, String prodId, String staffId) {
        return post(url, "slc_id", slcId, "prod_id", prodId, "staff_id", staffId);
    }

    public static String postNewsLetter(Context context, String url, String email) {
        return post(url, "email", email);
    }

    /**
     * HTTP form POST of the pairs name1, value1, name2, value2...; the body, or "" on failure.
     */
    static String post(String url, String... fields) {
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < fields.length; i += 2) {
            pairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        return postForm(url, pairs);
    }

    /**
     * Openings of the new booking flow: a form POST; the body, or "" on failure.
     */
    public static String scanAvaibaleApptscust(String url, List<MyNameValuePair> params) {
        return postForm(url, params);
    }

    /**
     * Books an opening of the new booking flow: a form POST; the body, or "" on failure.
     */
    public static String bookApptcust(String url, List<MyNameValuePair> params) {
        return postForm(url, params);
    }

    /**
     * A form POST of the pairs in their order (a name may repeat); the body, or "" on failure.
     */
    public static String postForm(String url, List<? extends NameValuePair> pairs) {
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            return EntityUtils.toString(new CustomHttpClient().execute(post).getEntity());
        } catch (Exception e) {
            Log.d("ServerMethod", "POST " + url, e);
            return "";
        }
    }

    /**
     * Logs the client in; the answer carries the client and the summary of the last receipt.
     */
    public String postIrisLogin(Context context, String email, String password) {
        return post(Globals.USER_LOGIN + Globals.loadSalonIdFromSP(context), "email", email, "password", password);
    }

    /**
     * The client's appointments of the given list (upcoming or past).
     */
    public String getSlcAppts(String url, String slcId) {
        return post(url, "slc_id", slcId);
    }

    public static String doMillRegister(String url, String fname, String lname, String gender, String mobile, String home,
                                        String email, String birthday, String password, String confirmEmail,
                                        String confirmText, String confirmSpecial, String confirmCall) {
        return post(url, "firstname", fname, "lastname", lname, "gender", gender, "mobile", mobile, "home", home,
                "email", email, "birthday", birthday, "password", password, "email_me", confirmEmail,
                "text_msg", confirmText, "specials", confirmSpecial, "call_me", confirmCall);
    }

    public static String getMyProfile(String url, String slcId, String salonId) {
        return post(url, "slc_id", slcId, "salon_id", salonId);
    }

    /**
     * The photo as a Base64 JPEG, as the salon server takes uploaded photos.
     */
    public static String toBase64Jpeg(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Sends the profile; a new photo goes as a Base64 JPEG in "image", none leaves it as it is.
     */
    public static String putMyProfile(String url, String clientId, String slcId, String salonId, String fname,
                                      String lname, String email, String phone, Bitmap image) {
        String photo = image == null ? "" : toBase64Jpeg(image);
        return post(url, "client_id", clientId, "slc_id", slcId, "salon_id", salonId, "firstname", fname,
                "lastname", lname, "email", email, "phone", phone, "image", photo);
    }

    public static String getStylist(Context context, String url, String slcId) {
        return post(url, "slc_id", slcId, "salon_id", Globals.loadSalonIdFromSP(context));
    }

    public static String locationCheckInn(String url, String clientId, String slcId, String time, int salonId,
                                          String major, String minor) {
        return post(url, "client_id", clientId, "slc_id", slcId, "time", time, "salon_id", "" + salonId,
                "major", major, "minor", minor);
    }

    public static String lastOrderedBevarage(String url, String clientId, String slcId, int salonId) {
        return post(url, "client_id", clientId, "slc_id", slcId, "salon_id", "" + salonId);
    }

    /**
     * The last-minute appointments of the URL; "" on failure.
     */
    public static String postGetAvailableAppts(String url) {
        return post(url);
    }

    /**
     * The salon's service categories for online booking, asked for the client.
     */
    public static String getClientRefInfo(Context context, String url, String slcId, String clientId) {
        return post(url, "slc_id", slcId, "client_id", clientId);
    }

    public static String getServices(String url, String categoryId) {
        return post(url, "category_iid", categoryId);
    }

    /**
     * The salon's services under the MINDBODY integration.
     */
    public static String getServicesStaging(Context context, String url) {
        return post(url, "Api-Key", Constants.API_KEY, "salon_id", Globals.loadSalonIdFromSP(context));
    }

    public static String getProviders(String url, String serviceId) {
        return post(url, "service_iid", serviceId);
    }

    /**
     * The employees who provide the service, under the MINDBODY integration.
     */
    public static String getProvidersStaging(Context context, String url, String serviceId) {
        return post(url, "Api-Key", Constants.API_KEY, "salon_id", Globals.loadSalonIdFromSP(context), "service_id", serviceId);
    }

    public static String scanAvaibaleAppts(String url, List<NameValuePair> values) {
        return postForm(url, values);
    }

    public static String bookAppt(String url, List<NameValuePair> values) {
        return postForm(url, values);
    }

    public static String cancelBizAppt(String url, List<NameValuePair> values) {
        return postForm(url, values);
    }

    /**
     * Sends an appointment request (action Add or Edit); the server's answer as text.
     */
    public String addEditAppt(String url, List<NameValuePair> pairs) {
        return postForm(url, pairs);
    }

    /**
     * Cancels an appointment request (action Delete); the server's answer as text.
     */
    public String cancelAppt(String url, List<NameValuePair> pairs) {
        return postForm(url, pairs);
    }
}
