package com.fenvarix.amazinglash;

import android.util.Log;

import com.fenvarix.amazinglash.network.CustomHttpClient;

import org.apache.http.client.methods.HttpGet;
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
}
