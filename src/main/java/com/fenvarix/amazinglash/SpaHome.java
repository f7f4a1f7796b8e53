package com.fenvarix.amazinglash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.BeaconConstants;
import com.fenvarix.wacclientlib.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The home screen: loads the salon's information, keeps its settings in the preferences that the
 * other screens read, and offers the app's screens.
 */
public class SpaHome extends Activity {

    public static Context ctx;
    public static String lat = "", lon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa_home);
        ctx = this;
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, getString(R.string.app_name));
        loadSalonInformation();
    }

    private void loadSalonInformation() {
        String url = BeaconConstants.WSUrls.GET_SALON_INFORMATION_MODULES + Globals.loadSalonIdFromSP(this);
        Utils.makeServiceCall(this, url, null, this::showSalonInformation);
    }

    private void showSalonInformation(String response) {
        try {
            JSONObject info = new JSONObject(response);
            Utils.savePreferences(this, Constants.SpKeys.SALON_INFORMATION_MODULES, response);
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Utils.savePreferences(this, key, info.optString(key));
            }
            Globals.SALON_NAME = info.optString("salon_name");
            lat = info.optString(Constants.ResponseKeys.SALON_LATITUDE);
            lon = info.optString(Constants.ResponseKeys.SALON_LONGITUDE);
            ((Header) findViewById(R.id.header)).setActivityAndTitle(this, Globals.SALON_NAME);
            ((TextView) findViewById(R.id.salon_name)).setText(Globals.SALON_NAME);
            ((TextView) findViewById(R.id.salon_details)).setText(info.optString("salon_address") + "\n"
                    + info.optString(Constants.ResponseKeys.CONFIG_PHONE));
        } catch (JSONException e) {
            Utils.showIosAlert(this, "Error", "Please check your network connection and try again.");
        }
    }
}
