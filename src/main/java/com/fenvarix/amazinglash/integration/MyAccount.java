/*
 * Shows the signed-in client's account screen. onCreate loads the account data from the local
 * LastReceiptDB into the static LastReceipt.details list. The click handler reads its first entry
 * to open the last receipt or to show the gift card balance and loyalty points. The prescriptions
 * button instead starts getPrescriptions, which fetches the list from the server on a background
 * thread. It refills Prescriptions.presc_list and, on success, opens the Prescriptions screen.
 * Every branch of onClick reads LastReceipt.details.get(0), so onCreate must fill that list before
 * any click is handled.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends Activity implements View.OnClickListener {

    /**
     * Local store for receipt and account data, created in onCreate and read once there.
     */
    LastReceiptDB lrd;
    Context ct;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account);
        ct = this;
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "MY ACCOUNT");

        lrd = new LastReceiptDB(ct);
        // Shared static state: onClick here and the LastReceipt screen both read from this list,
        // so it must hold at least one entry before a button is pressed.
        LastReceipt.details = lrd.getMyAccountData();
    }

    @Override
    public void onClick(View view) {
        // Holds the value shown in the gift card and loyalty alerts; it is reset in each case
        // before use.
        String val = "";

        switch (view.getId()) {

            case R.id.mylast_receipt:

                try {
                    // A tender of "25" opens LastReceipt; "0" or a negative value shows the
                    // not-available alert; "" or null makes parseInt throw NumberFormatException,
                    // which the catch turns into the "at this time" alert.
                    if (Integer.parseInt(LastReceipt.details.get(0).getTender()) > 0) {
                        startActivity(new Intent(MyAccount.this, LastReceipt.class));
                    } else {
                        Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "Your last receipt not available");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "Your last receipt is not available at this time");
                }
                break;
            case R.id.gc_bal:
                val = LastReceipt.details.get(0).getGcbal();
                // Treats null, the literal text "null" and blank strings alike, so the alert reads
                // "0" instead of a missing value.
                if (val == null || val.equals("null") || val.trim().equals(""))
                    val = "0";
                Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "Your Gift Card Balance : " + val);
                break;
            case R.id.loyalty_pts:

                val = LastReceipt.details.get(0).getLoyaltyPts();
                if (val == null || val.equals("null") || val.trim().equals(""))
                    val = "0";

                Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "Your Loyalty Points : " + val);
                break;

            case R.id.prescriptions:
                // The network call cannot run on the UI thread, so it goes through an AsyncTask
                // whose integer result picks the outcome in onPostExecute.
                new getPrescriptions().execute();
                break;
        }
    }

    /**
     * Result codes: 0 means the list was loaded, 1 means an empty array, 2 means the JSON could
     * not be parsed, and 3 means the server reported status false.
     */
    class getPrescriptions extends AsyncTask<Void, Integer, Integer> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(MyAccount.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // The client id is appended straight onto the URL.
            String response = ServerMethod.getSourceCode(Globals.INTEGRATION_CLIENT_PRESCRIPTIONS + Utils.loadPreferences(ct, "client_id"));
            try {
                JSONObject json = new JSONObject(response);
                // A false status returns 3 before the array is read, so the previous contents of
                // presc_list are kept.
                if (!json.getBoolean("status")) {
                    return 3;//No prescriptions found
                } else {

                    JSONArray jsonArray = json.getJSONArray("prescriptions");
                    if (jsonArray.length() == 0)
                        return 1;//No prescriptions available
                    // The list is cleared only after a non-empty array arrives. If a JSONException
                    // occurs partway through the loop, the list keeps just the entries added
                    // before it.
                    Prescriptions.presc_list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        PrescObj prObj = new PrescObj();
                        prObj.setId(jsonObject.getString("id"));
                        prObj.setStaff_id(jsonObject.getString("staff_id"));
                        prObj.setGuest(jsonObject.getString("guest"));
                        prObj.setStylist(jsonObject.getString("stylist"));
                        prObj.setNote(jsonObject.getString("note"));
                        prObj.setStatus(jsonObject.getString("status"));
                        prObj.setRead(jsonObject.getString("read"));
                        prObj.setSlc_id(jsonObject.getString("slc_id"));
                        prObj.setCreated(jsonObject.getString("created"));

                        Prescriptions.presc_list.add(prObj);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return 2;//error occured please try again
            }

            return 0;//success
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            pd.cancel();
            // The dialog is cancelled first so that it does not stay on screen behind the alert or
            // the next activity.
            if (result == 1) {
                Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "No prescriptions available");
            } else if (result == 2) {
                Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "Error occurred. Please try again later");
            } else if (result == 3)
                Utils.showIosAlert((Activity) ct, Globals.SALON_NAME, "No Prescriptions found");
            else {
                startActivity(new Intent(MyAccount.this, Prescriptions.class));
            }
        }
    }

}
