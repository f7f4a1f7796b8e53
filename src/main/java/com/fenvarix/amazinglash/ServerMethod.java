package com.fenvarix.amazinglash;

import android.content.Context;
import android.util.Log;

import com.fenvarix.amazinglash.nearables.interfaces.ServiceResponseListener;
import com.fenvarix.amazinglash.network.CustomHttpClient;
import com.fenvarix.utilslib.Utils;

import java.util.Collections;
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
     * The last-minute appointments of the URL; null on failure.
     */
    public static String postGetAvailableAppts(String url) {
        String body = postForm(url, Collections.<NameValuePair>emptyList());
        return body.isEmpty() ? null : body;
    }

    /**
     * The client's appointments; "" on failure.
     */
    public String getSlcAppts(String url, String slcId) {
        return postForm(url, Collections.singletonList(new BasicNameValuePair("slc_id", slcId)));
    }
}
