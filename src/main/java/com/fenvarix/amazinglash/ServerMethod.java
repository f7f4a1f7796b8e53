package com.fenvarix.amazinglash;

import android.content.Context;
import android.util.Log;

import com.fenvarix.amazinglash.nearables.interfaces.ServiceResponseListener;
import com.fenvarix.amazinglash.network.CustomHttpClient;
import com.fenvarix.utilslib.Utils;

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
     * A form POST of the name, value pairs; the body, or "" on failure.
     */
    private static String post(String url, String... fields) {
        try {
            List<NameValuePair> pairs = new ArrayList<>();
            for (int i = 0; i < fields.length; i += 2) {
                pairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
            }
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            return EntityUtils.toString(new CustomHttpClient().execute(post).getEntity());
        } catch (Exception e) {
            Log.d("ServerMethod", "POST " + url, e);
            return "";
        }
    }
}
