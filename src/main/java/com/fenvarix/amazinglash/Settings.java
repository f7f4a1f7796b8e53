/*
 * Lets the user choose yes or no for email and reminder messages and on or off for geofencing,
 * shown as radio pairs loaded from the "settings" preferences file. Saving needs a stored review
 * email. SaveSettingsAsync then reads the radio pairs and posts the email and the two message
 * options to the salon's save URL off the main thread. Only when the reply's status is true does
 * it write all three choices back to preferences, refresh geofence settings and leave the screen.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.network.CustomHttpClient;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity{

	RadioGroup rd;
	RadioButton emailYes,emailNo,reminderYes,reminderNo,geoOn,geoOff,email_check,rem_check,geo_check;
	TextView mVersion;
	Button save;
	Context ctx;

	boolean email;

	boolean reminder;
	boolean geo;

	String email_str;
	/**
	 * Booleans set by checkingRadioButtonsStatus and written to preferences only after a
	 * successful save.
	 */
	boolean email_checkedornot;
	boolean reminder_checkedornot;
	boolean geo_checkedornot;

	/**
	 * The same choices as "1" or "0" strings for the form post.
	 */
	String email_value;
	String rem_value;
	String geo_value;
	String version = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		ctx = this;
		// If the package name is not found, version stays empty and the version label below is
		// never set.
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Header header =  ((Header)findViewById(R.id.header));
		header.setActivityAndTitle(this, "Settings");

		emailYes = (RadioButton) findViewById(R.id.emailYes);
		emailNo = (RadioButton) findViewById(R.id.emailNo);
		reminderYes = (RadioButton) findViewById(R.id.txtYes);
		reminderNo = (RadioButton) findViewById(R.id.txtNo);
		geoOn = (RadioButton) findViewById(R.id.geoOn);
		geoOff = (RadioButton) findViewById(R.id.geoOff);
		save = (Button) findViewById(R.id.settings_save);

		rd = (RadioGroup) findViewById(R.id.emailradio);
		mVersion = (TextView) findViewById(R.id.version_name);

		// Defaults when nothing is saved yet: email off, reminders on, geofencing on.
		email = getSharedPreferences("settings",MODE_PRIVATE).
				getBoolean("email_value", false);

		reminder = getSharedPreferences("settings",MODE_PRIVATE).
				getBoolean("rem_value", true);
		geo = getSharedPreferences("settings",MODE_PRIVATE).
				getBoolean("geo_value", true);

		// Must run after the radio buttons are looked up, since it checks them.
		setSavePreferencesValues();

		if(version.length() !=0){
			mVersion.setText("Version : " + version);
		}

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				email_str = Utils.loadPreferences(ctx, "reviewEmail");
				// Saving needs a stored review email. Without one, an alert explains how to get
				// one, and its wording depends on whether Globals.IS_INTEGRATION_ENABLED is 1.
				if(email_str.trim().length() >0){
					new SaveSettingsAsync().execute();
				}else{
					if(Globals.IS_INTEGRATION_ENABLED ==1)
						Utils.showIosAlert((Activity) ctx, "Email", "Please login using Check Appt button in the home page, to save your preferences");
					else
						Utils.showIosAlert((Activity) ctx, "Email", "Please request an Appt and then save your preferences.");
				}


			}
		});
	}

	/**
	 * Checks exactly one button in each pair from the loaded booleans. For example, reminder true
	 * checks reminderYes and clears reminderNo.
	 */
	private void setSavePreferencesValues(){
		if(email){
			emailYes.setChecked(true);
			emailNo.setChecked(false);
		}else{

			emailYes.setChecked(false);
			emailNo.setChecked(true);
		}
		if(reminder){
			reminderYes.setChecked(true);
			reminderNo.setChecked(false);
		}else{

			reminderYes.setChecked(false);
			reminderNo.setChecked(true);
		}
		if(geo){

			geoOn.setChecked(true);
			geoOff.setChecked(false);
		}else{

			geoOn.setChecked(false);
			geoOff.setChecked(true);
		}

	}


	class SaveSettingsAsync extends AsyncTask<Void, Void, Void>{

		String responseStr = null;
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Radio states are read here on the main thread before doInBackground runs, because
			// the post uses email_value and rem_value.
			checkingRadioButtonsStatus();
			pd = new ProgressDialog(Settings.this);
			pd.setMessage("Saving your preferences..");
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpClient _client = new CustomHttpClient();
			// The salon id from preferences is appended to the save URL.
			final HttpPost request  = new HttpPost(Globals.SAVE_SETTINGS + Globals.loadSalonIdFromSP(ctx));
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("email",email_str));
				nameValuePairs.add(new BasicNameValuePair("email_option",email_value));
				nameValuePairs.add(new BasicNameValuePair("text_option",rem_value));

				request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = _client.execute(request);
				responseStr = EntityUtils.toString(response.getEntity());


				Log.v("SettingsLog", "---res:"+responseStr);
				Log.v("SettingsLog", "---get uri----"+ request.getURI());


			} catch (Exception e) {

				// A failure before the body is read leaves responseStr null, which onPostExecute
				// treats as nothing to parse.
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			pd.cancel();
			// request failed, nothing to parse
			if (responseStr == null) {
				return;
			}
			JSONObject reply;
			try {
				reply = new JSONObject(responseStr);
				boolean status = reply.getBoolean("status");
				// Only a true status stores the choices. A false status, or a missing or
				// non-boolean "status" key (JSONException), leaves preferences unchanged and shows
				// no message.
				if(status){
					SharedPreferences.Editor edit = getSharedPreferences("settings",MODE_PRIVATE).edit();
					edit.putBoolean("email_value", email_checkedornot);
					edit.putBoolean("rem_value", reminder_checkedornot);
					edit.putBoolean("geo_value", geo_checkedornot);
					edit.commit();
					// Runs only after the commit, using SpaHome's static context.
					Globals.setGeofenceSettings(SpaHome.ctx);
					Utils.showIosAlertAndGoBack((Activity) ctx, "Preferences", "Your preferences have been saved.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}


	}



	/**
	 * Copies each radio pair into a boolean for preferences and a "1" or "0" string for the form.
	 * A pair whose yes/on button is not checked counts as no or off, e.g. geoOff checked gives
	 * false and "0".
	 */
	public void checkingRadioButtonsStatus(){

		if(emailYes.isChecked()){

			email_checkedornot = true;

			email_value = "1";

		}else{

			email_checkedornot = false;
			email_value = "0";
		}

		if(reminderYes.isChecked()){
			reminder_checkedornot = true;
			rem_value = "1";

		}else{
			reminder_checkedornot = false;
			rem_value = "0";

		}

		if(geoOn.isChecked()){
			geo_checkedornot = true;
			geo_value = "1";

		}else{
			geo_checkedornot = false;

			geo_value = "0";

		}
	}

}
