package com.fenvarix.amazinglash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.fenvarix.amazinglash.BookOnlineNew.PickYourService;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.constants.NetworkGlobals;
import com.fenvarix.lashsimulator.LashProjectListener;
import com.fenvarix.lashsimulator.LashProjectOnActivityListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import static com.fenvarix.lashsimulator.Globals.Constants.client_id;
import static com.fenvarix.lashsimulator.Globals.Constants.email;
import static com.fenvarix.lashsimulator.Globals.Constants.image;
import static com.fenvarix.lashsimulator.Globals.Constants.name;
import static com.fenvarix.lashsimulator.Globals.Constants.salon_id;
import static com.fenvarix.lashsimulator.Globals.Constants.slc_id;

/**
 * The app's side of the lash simulator: books the look and hands the captured photo to the salon
 * server. MyApplication registers it before any screen opens.
 */
public class LashSimulatorHost implements LashProjectListener, LashProjectOnActivityListener {

    public static final String UPLOAD_IMAGE = "https://salon-api.example/wslashsimulator/upload_image/";

    public static void register() {
        LashSimulatorHost host = new LashSimulatorHost();
        com.fenvarix.lashsimulator.Globals.setBaseProjectListener(host);
        com.fenvarix.lashsimulator.Globals.setBaseProjectOnActivityListener(host);
    }

    @Override
    public void bookNow(Activity activity) {
        activity.startActivity(new Intent(activity, PickYourService.class));
    }

    /**
     * Posts the photo as a base64 JPEG in a JSON body, with the salon and the client's details.
     */
    @Override
    public void uploadImage(Activity activity, Bitmap photo) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JSONObject body = new JSONObject();
        try {
            body.put(salon_id, Globals.loadSalonIdFromSP(activity));
            for (String key : new String[]{slc_id, client_id, name, email}) {
                body.put(key, Globals.loadPreferences(activity, key));
            }
            body.put(image, Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        } catch (JSONException e) {
            Globals.log(this, e.toString());
        }
        new NetworkGlobals.PerformAsyncTaskProcess(3, activity, UPLOAD_IMAGE, body.toString(), null,
                "uploadImage", null, false).execute();
    }

    /**
     * Nothing here starts an activity for a result, so no result needs handling.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
