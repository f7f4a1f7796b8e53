package com.fenvarix.amazinglash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvarix.amazinglash.constants.Globals;

/**
 * Shows a "push pop" sent inside the app (action package + Constants.DOT_PUSHPOPS).
 */
public class BroadcastPushPops extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Globals.log(this, "push pop " + intent.getExtras());
        String message = intent.getStringExtra("message");
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
