/*
 * Delivers a data message to MyFirebaseMessagingService built under Robolectric and checks what
 * the app does with it. One case is a notification posted on the app's channel whose tap leads
 * through SpaHome to Messages. The other is an alert shown over the activity that is already open.
 * deliver builds and creates the service, passes a RemoteMessage carrying type and push_message
 * data, and drains the main looper so the posted work finishes before the checks.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenvarix.amazinglash.fcm.MyFirebaseMessagingService;
import com.fenvarix.amazinglash.integration.AccountTest;
import com.fenvarix.amazinglash.modules.Specials;
import com.fenvarix.utilslib.constants.UtilConstants;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule public ServerRule server = new ServerRule();

    private static void deliver(String type, String text) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("1@fcm.example").addData("type", type).addData("push_message", text).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeliveredMessageIsNotifiedOnTheChannelAndItsTapOpensMessages() throws Exception {
        // Checks that a default FirebaseApp exists in the test application before the service is
        // used.
        assertNotNull(FirebaseApp.getInstance());
        deliver("Specials", "Half price lash fills this week");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One delivery must post exactly one notification.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The channel must be set on the notification and also registered with the manager; a
        // notification on an unregistered channel would not be shown on newer Android.
        assertEquals(UtilConstants.NOTIFICATION_CHANNEL_ID, n.getChannelId());
        assertNotNull(manager.getNotificationChannel(UtilConstants.NOTIFICATION_CHANNEL_ID));
        assertEquals("Specials", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price lash fills this week", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent inside the notification's PendingIntent, so SpaHome
        // starts as a tap on the notification would start it.
        SpaHome home = Robolectric.buildActivity(SpaHome.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        Intent open = AccountTest.started(home); // Messages, once the salon's modules are in
        assertEquals(Messages.class.getName(), open.getComponent().getClassName());
        Messages messages = Robolectric.buildActivity(Messages.class, open).setup().get();
        ListView list = messages.findViewById(R.id.messageList);
        // The wait uses laid-out children, while the count check that follows uses the adapter's
        // total.
        ServerRule.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(6, list.getCount()); // the salon's five and this device's own
        MessagesTest.tapRow(messages, "Lash lifts"); // the salon's Specials message
        // The intent is read through home's shadow although the tap was on messages, since
        // Robolectric keeps started activities in one list for the app.
        assertEquals(Specials.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePushPopShowsOverTheOpenScreen() {
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        deliver("Customer alert", "We open late tomorrow");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We open late tomorrow", shadowOf(alert).getMessage().toString());
        assertEquals("Customer alert", shadowOf(alert).getTitle().toString());
        // The dialog's context is a wrapper whose base must be the open SpaHome, which shows the
        // alert was attached to that screen and not to the application.
        assertEquals(home, ((ContextWrapper) alert.getContext()).getBaseContext());
    }
}
