/*
 * Robolectric tests for the update gate that SpaHome shows at start. The stub server's
 * minimum_build is compared with the installed build: the test expects the current build to be
 * stopped at 72, while build 72 itself continues. A missing network gets the same dialog layout,
 * and its button retries once the network is back.
 */
package com.fenvarix.amazinglash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update gate at start: SpaHome goes on only when the server does not demand an update. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    @Rule public ServerRule server = new ServerRule();

    /**
     * Both the update dialog and the offline dialog use the same title_tv, msg_tv and update_btn
     * ids, so one helper reads either.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anOldBuildGetsTheServersBlockingDialog() throws Exception {
        server.server.data.getAsJsonObject("force_update").addProperty("minimum_build", 72);
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        ServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update Required", text(dialog, R.id.title_tv));
        assertEquals("This version is no longer supported. Please update the app to continue.", text(dialog, R.id.msg_tv));
        // The empty salon name shows that the home screen loaded nothing behind the blocking
        // dialog.
        assertEquals("", ((TextView) home.findViewById(R.id.salon_name)).getText().toString());
        dialog.findViewById(R.id.update_btn).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://salon.example/app/android", store.getDataString());
        // Tapping Update opens the store page and also finishes the home screen, so the old build
        // cannot go on.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerBuildGoesOn() throws Exception {
        server.server.data.getAsJsonObject("force_update").addProperty("minimum_build", 72);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo installed = packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // A build equal to the minimum is allowed, so 72 against a minimum of 72 continues.
        // installPackage registers the changed info with the package manager.
        installed.versionCode = 72;
        shadowOf(packages).installPackage(installed);
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        TextView name = home.findViewById(R.id.salon_name);
        ServerRule.idleUntil(() -> name.length() > 0);
        assertEquals("Amazing Lash Studio Riverside", name.getText().toString());
    }

    @Test
    public void offlineItWaitsForTryAgain() throws Exception {
        // The current network is kept so it can be restored before Try Again is tapped.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No internet connection", text(dialog, R.id.title_tv));
        shadowOf(cm).setActiveNetworkInfo(online);
        // The same button id now retries, and the salon's name loading shows that startup went on.
        dialog.findViewById(R.id.update_btn).performClick();
        TextView name = home.findViewById(R.id.salon_name);
        ServerRule.idleUntil(() -> name.length() > 0);
        assertEquals("Amazing Lash Studio Riverside", name.getText().toString());
    }
}
