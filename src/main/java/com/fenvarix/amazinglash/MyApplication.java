/*
 * Process-wide setup that runs before any activity. It keeps the application context for static
 * access, starts Firebase and analytics, and sets the registration id used in notification
 * requests. It also registers the simulator host, installs a Picasso singleton that uses the
 * shared OkHttp client, and on Android 8.0 and later registers a non-exported receiver for the
 * pushpops action. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package com.fenvarix.amazinglash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.utils.ForceUpdateUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

public class MyApplication extends MultiDexApplication {
    private static Context appContext; private FirebaseAnalytics mFirebaseAnalytics; AlertDialog alertDialog;

    @Override public void onCreate() {
        super.onCreate(); appContext = getApplicationContext(); FirebaseApp.initializeApp(this);
        // Set here so that screens such as Messages can build request URLs with it.
        Globals.RegistrationId = ServerMethod.getUdid();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        LashSimulatorHost.register();
        // Picasso loads images through the app's OkHttp client, which honours the server.url setting.
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(ForceUpdateUtil.HttpClientSingleton.Companion.getInstance())).build());
        // The receiver is registered in code on Android 8.0 and later. RECEIVER_NOT_EXPORTED
        // limits it to broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { IntentFilter localIntentFilter = new IntentFilter( "com.fenvarix.amazinglash.pushpops");
            localIntentFilter.addCategory(Intent.CATEGORY_DEFAULT); registerReceiver(new BroadcastPushPops(), localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }
    /**
     * MultiDex must be installed here, before onCreate loads classes from secondary dex files.
     */
    @Override protected void attachBaseContext(Context base) { super.attachBaseContext(base); MultiDex.install(this); }
    public static Context getAppContext() { return appContext; } public FirebaseAnalytics getmFirebaseAnalytics() { return mFirebaseAnalytics;  }

}
