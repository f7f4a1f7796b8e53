package com.fenvarix.utilslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shared helpers: string preferences (one store, the file named after the package), alerts,
 * logging, Gson parsing and asynchronous web-service calls.
 */
public class Utils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Returns "" when the key is absent.
     */
    public static String loadPreferences(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savePreferences(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void showIosAlert(Activity activity, String title, String msg) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("OK", null).show();
    }

    /**
     * OK closes the alert and finishes the activity.
     */
    public static void showIosAlertAndGoBack(final Activity activity, String title, String msg) {
        showIosAlertAndGoBack(activity, title, msg, false);
    }

    public static void showIosAlertAndGoBack(final Activity activity, String title, String msg, boolean cancelable) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> activity.finish()).show();
    }

    public static void log(Object source, String msg) {
        Log.d("Utils", msg + " :: " + (source == null ? "" : source instanceof String ? source : source.getClass().getName()));
    }

    /**
     * Parses json into cls; null when it does not parse.
     */
    public static <T> T getSpecificVo(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A form POST of params (a GET when params is null), off the main thread. The listener gets
     * the body, or "" on failure, on the main thread.
     */
    public static void makeServiceCall(Context context, final String url, final Map<String, String> params,
                                       final ServiceResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String body;
            if (params == null) {
                body = ServerMethod.getSourceCode(url);
            } else {
                List<NameValuePair> pairs = new ArrayList<>();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
                }
                body = ServerMethod.postForm(url, pairs);
            }
            log(url, body);
            main.post(() -> listener.onServiceResponse(body));
        });
    }
}
