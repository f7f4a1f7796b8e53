/*
 * Robolectric tests for ShareOrSaveActivity, starting from a photo already on disk. The setup
 * writes a small magenta bitmap under the name "temp" through Globals.INSTANCE, stores the
 * client's preferences and builds the activity, which uploads the photo to the stub server. click
 * presses a child of the binding's root: child 2 opens the share-or-save dialog and child 3 opens
 * the booking dialog. dialog returns the newest dialog so its options can be clicked.
 */
package com.fenvarix.lashsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import com.fenvarix.amazinglash.ServerRule;
import com.fenvarix.amazinglash.BookOnlineNew.PickYourService;
import com.fenvarix.utilslib.Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The simulator captures nothing behind the refused licence, so these tests start from the photo it would leave. */
@RunWith(RobolectricTestRunner.class)
public class ShareOrSaveActivityTest {

    @Rule public ServerRule server = new ServerRule();

    private ShareOrSaveActivity activity;

    @Before
    public void photoTakenByALoggedInClient() {
        // The photo is 40 by 30 pixels; the upload test decodes the image and checks for width 40
        // to show this photo was the one sent.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // Under the name "temp" the file is read back from images/image_temp.jpg in the cache
        // directory by readingThePhotoLeavesNoFileOpen.
        Globals.INSTANCE.saveImageFile(RuntimeEnvironment.getApplication(), photo, "temp");
        for (String[] pref : new String[][]{{"slc_id", "501"}, {"client_id", "77"}, {"name", "Jane"}, {"email", "jane@example.com"}}) {
            // These are written before the activity is built, so the upload it sends carries them.
            Utils.savePreferences(RuntimeEnvironment.getApplication(), pref[0], pref[1]);
        }
        activity = Robolectric.buildActivity(ShareOrSaveActivity.class).setup().get();
    }

    private void click(int child) {
        ((ViewGroup) activity.binding.getRoot()).getChildAt(child).performClick();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePhotoReachesTheServerWithTheClientsDetails() throws Exception {
        // The upload is asynchronous, so the test waits until the stub server has stored a
        // lash_images entry. The expected salon_id, 1001, is not one of the stored preferences.
        ServerRule.idleUntil(() -> server.server.data.has("lash_images"));
        JsonObject upload = server.server.data.getAsJsonArray("lash_images").get(0).getAsJsonObject();
        assertEquals("1001", upload.get("salon_id").getAsString());
        assertEquals("501", upload.get("slc_id").getAsString());
        assertEquals("jane@example.com", upload.get("email").getAsString());
        // The image arrives Base64-encoded; decoding it to a bitmap and checking the width ties it
        // to the 40-pixel photo.
        byte[] jpeg = Base64.decode(upload.get("image").getAsString(), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() {
        click(2);
        dialog().findViewById(R.id.ll_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the app's FileProvider and its path starts under /images/image_,
        // so the receiving app reads the image through the provider.
        assertEquals("com.fenvarix.amazinglash.fileprovider", image.getAuthority());
        assertTrue(image.getPath().startsWith("/images/image_"));
    }

    @Test
    public void saveWritesTheLookToTheGalleryAndSaysSo() {
        click(2);
        dialog().findViewById(R.id.ll_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time pass before Pictures/als is listed; it must then hold exactly
        // one file whose name starts with lash_simulator_.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "als").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("lash_simulator_"));
        assertEquals("Photo saved to Gallery.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotWriteClaimsNothingAndLetsTheDialogClose() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named als sits where the folder should be, so the save can't use its
        // folder. No toast may appear, and the dialog must stay cancelable.
        assertTrue(new File(pictures, "als").createNewFile());
        click(2);
        dialog().findViewById(R.id.ll_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(dialog()).isCancelable());
    }

    @Test
    public void readingThePhotoLeavesNoFileOpen() {
        File photo = new File(new File(activity.getCacheDir(), "images"), "image_temp.jpg");
        // Counts the process's open descriptors in /proc/self/fd, which exists on Linux. 50 loops
        // make 100 reads, so a leak on every read would add about 100 entries; fewer than 10 new
        // entries allows for unrelated opens.
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            assertNotNull(Globals.INSTANCE.getBitmapFile(photo.getName(), photo.getParentFile()));
            assertNotNull(Globals.INSTANCE.getBitmap(photo.getPath()));
        }
        int opened = new File("/proc/self/fd").list().length - before;
        assertTrue("files left open: " + opened, opened < 10);
    }

    @Test
    public void bookNowOpensTheBooking() {
        // Child 3 opens a dialog whose Book Now option starts PickYourService.
        click(3);
        dialog().findViewById(R.id.ll_book_now).performClick();
        assertEquals(PickYourService.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
