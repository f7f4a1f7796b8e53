/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is only logged. Each
 * incoming message has its data map logged in several forms and is then passed to
 * Globals.generateNotification, which builds the notification.
 */
package com.fenvarix.amazinglash.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String refreshedToken) {
        Utils.log(this, "MyFirebaseInstanceIDService :: refreshedToken : " + refreshedToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Utils.log(this, "RemoteMessage: " + remoteMessage);
        // Gson writes the data map out as a JSON object string for the log.
        Utils.log(this, "new Gson().toJson(remoteMessage.getData()): " + new Gson().toJson(remoteMessage.getData()));
        Utils.log(this, "remoteMessage.getData(): " + remoteMessage.getData());
        if (remoteMessage.getData() != null) {
            Utils.log(this, "remoteMessage.getData().toString(): " + remoteMessage.getData().toString());
            Log.d("TAG", "onHandleWork: NOTIFI");
            Globals.generateNotification(this, remoteMessage.getData());
        }
    }
}
