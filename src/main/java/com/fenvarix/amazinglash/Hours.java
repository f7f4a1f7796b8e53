/*
 * Shows the salon's opening hours, loaded from the server, and offers a newsletter sign-up.
 * onCreate sets up the header and footer, logs the screen via Globals.sendToFirebase, shows the
 * newsletter button and starts DownloadFilesTask. That task fetches JSON for the stored salon id
 * in the background, keeps its "config_hours" text and puts it in the content view on the UI
 * thread. A newsletter tap opens a dialog that checks the email address and then runs NewsLetter,
 * which posts the address and reports success or failure from the reply's "msg" code.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.footer.HomeFooter;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Hours extends Activity implements View.OnClickListener {
	Button mNewsLetter;
	TextView tvcontent;
	Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		ctx = this;

		Header header_ = (Header) findViewById(R.id.header);
		header_.setActivityAndTitle(this, "HOURS");

		HomeFooter footer_ = (HomeFooter) findViewById(R.id.footer);
		footer_.setActivity(this);

		Globals.sendToFirebase(this, "Hours");
		mNewsLetter = (Button) findViewById(R.id.newsletter);
        mNewsLetter.setVisibility(View.VISIBLE);
		tvcontent = (TextView) findViewById(R.id.content);
		new DownloadFilesTask().execute();
	} // End of onCreate

	private class DownloadFilesTask extends AsyncTask<Void, Integer, Boolean> {
		ProgressDialog pd;
		/**
		 * Filled in doInBackground and read in onPostExecute. If the fetch or parse fails, it
		 * stays null when it is shown.
		 */
		String txt;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressbar
			pd = new ProgressDialog(Hours.this);
			// Set progressbar message
			pd.setMessage("Loading..");

			// Show progressbar
			pd.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// This local txt shadows the field, so the raw response stays local and only the
			// parsed hours text reaches this.txt.
			String txt = ServerMethod.getSourceCode(Globals.HOURS + Globals.loadSalonIdFromSP(Hours.this));
			try {
				JSONObject jsonObject = new JSONObject(txt);

				this.txt = jsonObject.getString("config_hours");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The Boolean result is always null and onPostExecute does not use it; the task
			// communicates only through the txt field.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			pd.cancel();
			// Runs on the UI thread after the background step, which is why the view is only
			// touched here.
			tvcontent.setText(txt);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newsletter:
			NewLetterDialog();
			break;

		case R.id.ourteam:

			// Logs the staff list size before the same staff screen that CorporateOfficeActivity
			// opens.
			Log.d("Staff list ", String.valueOf(Globals.staff2.size()));

			SpaHome.dyService("Staff", Globals.staff2);
			break;

		}
	}

	private void NewLetterDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Email Address");
		alert.setMessage("Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party");

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String mStrEmail = input.getText().toString();
				// Empty or invalid input only shows a toast, and nothing is sent.
				if (mStrEmail.length() > 0 && Globals.emailValidate(mStrEmail)) {
					dialog.dismiss();
					new NewsLetter(mStrEmail).execute();

				} else {
					Toast.makeText(ctx, "Please enter valid email address.", Toast.LENGTH_SHORT).show();

				}
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();
	}

	class NewsLetter extends AsyncTask<Void, Integer, String> {
		ProgressDialog pd;
		String mEmail;

		/**
		 * Holds the address already checked in the dialog, so doInBackground needs no access to
		 * the dialog.
		 */
		public NewsLetter(String mEmail) {
			this.mEmail = mEmail;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Create a progressbar
			pd = new ProgressDialog(Hours.this);
			// Set progressbar message
			pd.setMessage("Loading..");

			// Show progressbar
			pd.show();

		}

		@Override
		protected String doInBackground(Void... params) {

			// ctx is this activity, set in onCreate, and serves as both the preference source for
			// the salon id and the posting context.
			return ServerMethod.postNewsLetter(ctx, Globals.SALON_NEWSLETTER + Globals.loadSalonIdFromSP(ctx),
					mEmail);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog is closed before parsing, so it goes away whether the reply succeeds or
			// fails.
			pd.dismiss();
			JSONObject jsonObj;
			try {
				{
					jsonObj = new JSONObject(result);
					// A msg of 1 means success, and any other code shows the error alert, as do an
					// unparsable response and a missing msg.
					int msgCode = jsonObj.getInt("msg");
					if (msgCode == 1)
						Utils.showIosAlert((Activity) ctx, "Success",
								"Your email address successfully added for Newsletter");
					else
						Utils.showIosAlert((Activity) ctx, "Error", "Error occurred. Please try again later");
				}
			} catch (

			JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert((Activity) ctx, "Error", "Error occurred. Please try again later");
			}

		}

	}

}
