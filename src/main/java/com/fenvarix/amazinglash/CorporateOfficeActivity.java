/*
 * Shows a screen of six icons that hand off to static SpaHome screens, and sends the account tap
 * either to an appointment download or to the login screen. account() reads the stored "slc_id"
 * preference into slcidStr; if it is non-blank it runs DownloadAppointments, otherwise it opens
 * BookLogin. DownloadAppointments shows a progress dialog, fetches appointments off the UI thread
 * from a URL built from the salon id, and on a usable JSON reply sets ConfirmAppts.isMillorBiz
 * before opening ConfirmAppts.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.footer.HomeFooter;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.integration.ConfirmAppts;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CorporateOfficeActivity extends Activity implements View.OnClickListener{

    HomeFooter homeFooter;

    /**
     * Written by account() just before the task starts and read later in doInBackground, so
     * account() must set it before the task runs.
     */
    private String slcidStr;

    ImageView contactUsIcon, aboutUsIcon, giftCardsIcon, staffIcon ,galleryIcon, reviewsIcon;
    View headerBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_corporate);

        headerBack = findViewById(R.id.finish);
        contactUsIcon = findViewById(R.id.c_ic1);
        aboutUsIcon = findViewById(R.id.c_ic2);
        giftCardsIcon = findViewById(R.id.c_ic3);
        staffIcon = findViewById(R.id.c_ic4);
        galleryIcon = findViewById(R.id.c_ic5);
        reviewsIcon = findViewById(R.id.c_ic6);

        homeFooter = findViewById(R.id.layoutFooter);
        homeFooter.setActivity(this);

        contactUsIcon.setOnClickListener(this);
        aboutUsIcon.setOnClickListener(this);
        giftCardsIcon.setOnClickListener(this);
        staffIcon.setOnClickListener(this);
        galleryIcon.setOnClickListener(this);
        reviewsIcon.setOnClickListener(this);

    }

    /**
     * Picks the destination by the id of the tapped view; ids with no matching case are ignored.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.c_ic1:
                SpaHome.contactUs(this);
                break;
            case R.id.c_ic2:
                SpaHome.aboutUs(this);
                break;
            case R.id.c_ic3:
                SpaHome.giftCards(this);
                break;
            case R.id.c_ic4:
                SpaHome.dyService("Staff", Globals.staff2);
                break;
            case R.id.c_ic5:
                SpaHome.dyService("Gallery", Globals.gallery);
                break;
            case R.id.c_ic6:
                SpaHome.reviews(this);
                break;
            case R.id.finish:
                onBackPressed();
                break;
            case R.id.messages:
                SpaHome.messages(this);
                break;
            case R.id.myaccount:
                account();
                break;
            case R.id.specials:
                SpaHome.specials(this);
                break;
        }
    }
    void account() {

        // Set to 1 on every account tap, before the branch, so it holds the same value whichever
        // path follows.
        Globals.LOGIN_TYPE = 1;
        slcidStr = Utils.loadPreferences(CorporateOfficeActivity.this, "slc_id");
        // Trimming makes a whitespace-only id count as missing, so "  " goes to BookLogin rather
        // than to a download with a blank id.
        if (slcidStr.trim().length()>0)
            new DownloadAppointments().execute();
        else
            Appts();
    }
    void Appts(){
        startActivity(new Intent(CorporateOfficeActivity.this, BookLogin.class));
    }
    public class DownloadAppointments extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;
        String txt;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(CorporateOfficeActivity.this);
            pd.setMessage("Loading..");
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            ServerMethod sm = new ServerMethod();
            // The endpoint is Globals.URL_SLC_APPTS with the stored salon id appended, and the
            // client id is sent as a separate argument.
            return sm.getSlcAppts(Globals.URL_SLC_APPTS + Globals.loadSalonIdFromSP(CorporateOfficeActivity.this), slcidStr);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            // An empty reply is treated as a connection failure and only shows an alert.
            if (result.equals("")) {
                Utils.showIosAlert(CorporateOfficeActivity.this, "", "Cannot connect to the server. Please try again later.");
            } else {
                // Only replies whose raw text contains "status" anywhere go further; for any other
                // reply nothing happens after the dialog closes.
                if (result.contains("status")) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The substring test runs on the raw text before getString. When
                        // "appt_type" is absent, the static flag keeps whatever value an earlier
                        // reply left in it.
                        if (result.contains("appt_type"))
                        {
                            String apptTypeValue = json.getString("appt_type");

                            // The comparison ignores case, so "MILL" or "Biz" give true and any
                            // other value, such as "salon", gives false.
                            if(apptTypeValue.equalsIgnoreCase("mill") || apptTypeValue.equalsIgnoreCase("biz")){
                                ConfirmAppts.isMillorBiz = true;
                            }else{
                                ConfirmAppts.isMillorBiz = false;
                            }
                        }

                        startActivity(new Intent(CorporateOfficeActivity.this, ConfirmAppts.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
