/*
 * Tracks the resumed activity through application lifecycle callbacks, which each instance
 * registers when it is constructed. On a broadcast it shows the title and message as an alert on
 * that activity. A broadcast without a message, or one that arrives while no activity is resumed,
 * shows nothing.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.constants.UtilConstants;

/**
 * Shows a "push pop" sent inside the app (action package + Constants.DOT_PUSHPOPS) as an alert over
 * the screen in front; with no screen in front the notification alone tells of it.
 */
public class BroadcastPushPops extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    private Activity front;

    /**
     * Because registration happens here, an activity resumed before the receiver is built is not
     * seen until its next resume.
     */
    public BroadcastPushPops() {
        ((Application) MyApplication.getAppContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Globals.log(this, "push pop " + intent.getExtras());
        String message = intent.getStringExtra(UtilConstants.MESSAGE);
        if (message != null && front != null) {
            Utils.showIosAlert(front, intent.getStringExtra("title"), message);
        }
    }

    @Override public void onActivityResumed(Activity activity) { front = activity; }
    /**
     * Clears only when the held activity pauses, so another activity's pause leaves the current
     * front in place.
     */
    @Override public void onActivityPaused(Activity activity) { if (front == activity) front = null; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
