package com.fenvarix.amazinglash;

import android.content.Context;
import android.util.Log;

import com.fenvarix.amazinglash.nearables.interfaces.ServiceResponseListener;
import com.fenvarix.amazinglash.constants.Constants;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.network.CustomHttpClient;
import com.fenvarix.utilslib.Utils;

import java.util.Arrays;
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
     * A form POST of the values in their order; the body, or "" on failure.
     */
    private static String post(String url, List<? extends NameValuePair> values) {
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(values, "UTF-8"));
            return EntityUtils.toString(new CustomHttpClient().execute(post).getEntity());
        } catch (Exception e) {
            Log.d("ServerMethod", "POST " + url, e);
            return "";
        }
    }

    private static String post(String url, String... namesAndValues) {
        NameValuePair[] values = new NameValuePair[namesAndValues.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = new BasicNameValuePair(namesAndValues[2 * i], namesAndValues[2 * i + 1]);
        }
        return post(url, Arrays.asList(values));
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
        return post(url, values);
    }

    public static String bookAppt(String url, List<NameValuePair> values) {
        return post(url, values);
    }
}
