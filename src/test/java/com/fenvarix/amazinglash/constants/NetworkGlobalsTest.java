/*
 * Checks the app's network helper against the ServerRule server. The asynchronous post task
 * broadcasts the server's reply text to a receiver under a "message" extra. With the server
 * stopped, it broadcasts an empty body and shows a dialog. The form-post helper is also run with
 * standard output captured, to show that none of the posted password values are printed.
 */
package com.fenvarix.amazinglash.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvarix.amazinglash.LashSimulatorHost;
import com.fenvarix.amazinglash.ServerRule;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkGlobalsTest {

    @Rule public ServerRule server = new ServerRule();

    /**
     * One-element array so the anonymous receiver can store the broadcast text, which the test
     * thread reads once the wait ends.
     */
    private final String[] message = new String[1];

    private void post(String body) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                message[0] = intent.getStringExtra("message");
            }
        };
        // Posts the body to the image-upload endpoint and passes the receiver; the wait below ends
        // as soon as the broadcast sets message.
        new NetworkGlobals.PerformAsyncTaskProcess(3, activity, LashSimulatorHost.UPLOAD_IMAGE, body, null,
                "upload", receiver, false).execute();
        ServerRule.idleUntil(() -> message[0] != null);
    }

    @Test
    public void postDataBroadcastsTheServersAnswer() throws Exception {
        post("{\"slc_id\":\"501\",\"image\":\"AAAA\"}");
        // The broadcast text is the reply body followed by two newlines, so the unreachable case
        // below arrives as just the two newlines rather than null.
        assertEquals("{\"status\":true,\"message\":\"Image uploaded.\"}\n\n", message[0]);
        // The server also stored the upload under the slc_id sent in the body.
        assertEquals("501", server.server.data.getAsJsonArray("lash_images").get(0).getAsJsonObject().get("slc_id").getAsString());
    }

    @Test
    public void noAnswerBroadcastsEmptyAndAlerts() throws Exception {
        server.server.stop();
        post("{}");
        assertEquals("\n\n", message[0]);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFormPostPrintsNoneOfItsValues() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An autoflushing stream into a buffer catches everything written to standard output
        // during the call; the finally restores the real stream even if the post throws.
        System.setOut(new PrintStream(printed, true));
        String answer;
        try {
            answer = NetworkGlobals.postParams("https://api.example/wsuserlogin/change_password/1001",
                    List.of(new BasicNameValuePair("slc_id", "501"), new BasicNameValuePair("old_password", "lash2024"),
                            new BasicNameValuePair("new_password", "n3w-Secret")));
        } finally {
            System.setOut(out);
        }
        assertEquals("{\"status\":true,\"message\":\"Your password has been changed.\"}", answer);
        // The captured output is passed as the failure message, so a leak shows exactly what was
        // printed.
        assertFalse(printed.toString(), printed.toString().contains("lash2024") || printed.toString().contains("n3w-Secret"));
    }
}
