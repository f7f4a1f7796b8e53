/*
 * Collects new-account details, checks them in a fixed order and sends them to the server in a
 * background task. onCreate binds the views and prefills name, email and phone from preferences
 * saved by earlier attempts. It also ties the register button's enabled state to the privacy
 * checkbox. A register click writes the entered values back to those preferences before
 * validating, so they survive a failed attempt, and then runs DoRegister. On success, DoRegister
 * stores ids from the reply, finishes every activity in Globals.savedActivities and routes onward
 * by Globals.LOGIN_TYPE.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.products.GuestDetails;
import com.fenvarix.amazinglash.refer.ReferMain2;
import com.fenvarix.amazinglash.utils.ValidationUtil;
import com.fenvarix.amazinglash.webview.WebviewLoad;
import com.fenvarix.utilslib.Utils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MillRegister extends Activity {

	Context ctx;
	EditText firstName, lastName, email, password, confirm_password, mobile, home, birthday;
	TextView acceptPrivacyPolicyTextView;
	CheckBox acceptPrivacyPolicyCheckBox;
	String fnameStr, lnameStr, emailStr, passwordStr, confirmStr, mobileStr, homeStr, genderStr, birthdayStr, confirmCall, confirmEmail, confirmText, confirmSpecial;
	RadioGroup gender;
	CheckBox callMe, special, emailMe, textMe;
	Button regisetrBtn;
	private Calendar cal;
	private int day;
	private int month;
	private int year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mill_register);
		// Adding this screen here lets DoRegister's finish loops close it together with the other
		// saved screens after a successful registration.
		Globals.savedActivities.add(this);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(MillRegister.this, "Create Account");
		ctx = MillRegister.this;

		// Today's date gives the date picker its initial year, month and day.
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);

		firstName = (EditText) findViewById(R.id.first_name);
		lastName = (EditText) findViewById(R.id.last_name);
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		confirm_password = (EditText) findViewById(R.id.confirm_password);
		mobile = (EditText) findViewById(R.id.mobile);
		home = (EditText) findViewById(R.id.home);
		birthday = (EditText) findViewById(R.id.birthday);
		acceptPrivacyPolicyCheckBox=findViewById(R.id.acceptPrivacyPolicyCheckBox);
		acceptPrivacyPolicyTextView =findViewById(R.id.acceptPrivacyPolicyTextView);
		regisetrBtn = findViewById(R.id.register);

		LinearLayout privacyPolicyLyt = findViewById(R.id.privacyPolicyLyt);

		// Tapping anywhere in this row toggles the checkbox. Because setChecked fires the change
		// listener below, the button's enabled state follows.
		privacyPolicyLyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(acceptPrivacyPolicyCheckBox.isChecked()){
					acceptPrivacyPolicyCheckBox.setChecked(false);
				}else {
					acceptPrivacyPolicyCheckBox.setChecked(true);
				}
			}
		});

		//For Text Underline with clickable
		SpannableString acceptPrivacyPolicy = new SpannableString("I agree to Privacy Policy");
		// Opens WebviewLoad with the "privacy_policy" preference URL when that preference is
		// non-empty, otherwise with the fixed fallback URL.
		ClickableSpan cs = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				String PRIVACY_URL="https://beauty-app.example/privacy.html";
				Globals.log(MillRegister.this,"Privacy_Url :: "+PRIVACY_URL);
				if(!Globals.loadPreferences(MillRegister.this, "privacy_policy").equalsIgnoreCase("")) {
					Intent i = new Intent(MillRegister.this, WebviewLoad.class);
					i.putExtra("url", Globals.loadPreferences(MillRegister.this, "privacy_policy"));
					i.putExtra("title", "Privacy Policy");
					startActivity(i);
				}else {
					Intent i = new Intent(MillRegister.this, WebviewLoad.class);
					i.putExtra("url", "https://beauty-app.example/privacy.html");
					i.putExtra("title", "Privacy Policy");
					startActivity(i);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Turns off the underline that super.updateDrawState applies; the UnderlineSpan
				// set below supplies the underline instead.
				ds.setUnderlineText(false);
			}
		};
		acceptPrivacyPolicy.setSpan(cs,11,acceptPrivacyPolicy.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		acceptPrivacyPolicy.setSpan(new UnderlineSpan(), 11, acceptPrivacyPolicy.length(), 0);
		acceptPrivacyPolicyTextView.setText(acceptPrivacyPolicy);
		// Without LinkMovementMethod the ClickableSpan receives no taps. The transparent highlight
		// hides the tap background.
		acceptPrivacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
		acceptPrivacyPolicyTextView.setHighlightColor(Color.TRANSPARENT);

		// The change listener fires only on later changes, so the button's starting state is set
		// here by hand.
		if(acceptPrivacyPolicyCheckBox.isChecked()){
			regisetrBtn.setEnabled(true);
		}else {
			regisetrBtn.setEnabled(false);
		}
		acceptPrivacyPolicyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					regisetrBtn.setEnabled(true);
				}else {
					regisetrBtn.setEnabled(false);
				}
			}
		});
		String review_fname =null;
		String review_lname =null;
		// reviewName is saved below as first and last name joined by one space. With a single word
		// such as "Ann", parts[1] throws before either setText runs, so both name fields stay
		// empty. With three words, only the first two are used.
		String fullName = Utils.loadPreferences(ctx, "reviewName");
		try {
			String[] parts = fullName.split(" ");
			review_fname = parts[0];
			review_lname = parts[1];
			firstName.setText(review_fname);
			lastName.setText(review_lname);
		}catch(Exception e) {
			e.printStackTrace();
		}
		email.setText(Utils.loadPreferences(ctx, "reviewEmail"));
		mobile.setText(Utils.loadPreferences(ctx, "reviewPhone"));

		gender = (RadioGroup) findViewById(R.id.gender);
		callMe = (CheckBox) findViewById(R.id.call_me);
		textMe = (CheckBox) findViewById(R.id.text_msg);
		emailMe = (CheckBox) findViewById(R.id.email_me);
		special = (CheckBox) findViewById(R.id.special);

		regisetrBtn = (Button) findViewById(R.id.register);
		regisetrBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every field is trimmed, so input made only of spaces counts as empty in the
				// checks below.
				fnameStr = getText(firstName);
				lnameStr = getText(lastName);
				emailStr = getText(email);
				mobileStr = getText(mobile);
				homeStr = getText(home);
				passwordStr = getText(password);
				confirmStr = getText(confirm_password);
				birthdayStr = getText(birthday);

				// The gender is the checked button's label text, and the check further down
				// accepts only "male" or "female", ignoring case.
				genderStr = "";
				int selectedId = gender.getCheckedRadioButtonId();
				if (selectedId != -1) {
					RadioButton radioButton = findViewById(selectedId);
					genderStr = radioButton.getText().toString();
				}
				confirmCall = getCheckBoxVal(callMe);
				confirmEmail = getCheckBoxVal(emailMe);
				confirmText = getCheckBoxVal(textMe);
				confirmSpecial = getCheckBoxVal(special);
				
				// These are saved before validation, so even a rejected attempt prefills the form
				// the next time it opens.
				Utils.savePreferences(ctx, "reviewEmail", emailStr);
				Utils.savePreferences(ctx, "reviewName", fnameStr+" "+lnameStr);
				Utils.savePreferences(ctx, "reviewPhone", mobileStr);
				Utils.savePreferences(ctx, "reviewPassword", passwordStr);
				// Each check runs only if all earlier ones passed. The first failure shows its
				// alert and stops, and DoRegister starts only when every check passes.
				if (fnameStr.length() == 0){
					Utils.showIosAlert((Activity) ctx, "", "Please enter first name");
				}else if (lnameStr.length() == 0) {
					Utils.showIosAlert((Activity) ctx, "", "Please enter last name");
				} else if (emailStr.length() == 0) {
					Utils.showIosAlert((Activity) ctx, "", "Please enter email address");
				} else if (!Globals.emailValidate(emailStr)) {
					Utils.showIosAlert((Activity) ctx, "", "Please enter valid email address");
				} else if (passwordStr.length() == 0) {
					Utils.showIosAlert((Activity) ctx, "", "Please enter password");
				}else if (!ValidationUtil.INSTANCE.isValidPassword(passwordStr)) {
					Utils.showIosAlert((Activity) ctx, "", "Password must contain at least 8 to 16 characters and should include, at least one capital letter, at least one lower case letter, at least one number, at least one special character.");
				} else if (confirmStr.length() == 0) {
					Utils.showIosAlert((Activity) ctx, "", "Please enter confirm password");
				} else if (!passwordStr.equals(confirmStr)) {
					Utils.showIosAlert((Activity) ctx, "", "Passwords must match");
				} else if (mobileStr.length() == 0) {
					Utils.showIosAlert((Activity) ctx, "", "Please enter mobile number");
				}
				else if(mobileStr.length()<10){
					Utils.showIosAlert((Activity) ctx, "", "Please enter valid phone number");
				}
				else if (birthdayStr.length() == 0) {
					Utils.showIosAlert((Activity) ctx, "", "Please select birthday");
				} else if (genderStr == null || !(genderStr.equalsIgnoreCase("male") || genderStr.equalsIgnoreCase("female"))) {
					Utils.showIosAlert((Activity) ctx, "", "Please select gender");
				} else if (confirmCall.equals("0") && confirmEmail.equals("0") && confirmText.equals("0") && confirmSpecial.equals("0")) {
					Utils.showIosAlert((Activity) ctx, "", "Please select atleast one reminder");
				} else {
					new DoRegister().execute();
				}
			}
		});
		birthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBirthdayPicker();
			}
		});
	}
	/**
	 * Checkbox state becomes "1" or "0", the form in which the preferences are sent to the server.
	 */
	String getCheckBoxVal(CheckBox cb) {
		return (cb.isChecked()) ? "1" : "0";
	}
	String getText(EditText edit) {
		return edit.getText().toString().trim();
	}
	private void showBirthdayPicker() {
		DatePickerDialog datePickerDialog =  new DatePickerDialog(MillRegister.this,R.style.CustomDatePickerDialog , new DatePickerDialog.OnDateSetListener() {
			// called when the user sets a date; writes it as MM/dd/yyyy
			@Override
			public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
				// selectedMonth counts from 0, hence the +1. Single digits get a leading zero, so
				// 5 March 2000 arrives as (2000, 2, 5) and becomes "03/05/2000".
				String month = selectedMonth+1+"";
				String day = selectedDay+"";
				if(month.length()==1){
					month = "0"+month;
				}
				if(day.length()==1){
					day = "0"+day;
				}
				birthday.setText(month + "/" +  day + "/" + selectedYear);
			}
		}, year, month, day);
		datePickerDialog.getDatePicker().setCalendarViewShown(false);
		datePickerDialog.setTitle("Please select date");
		datePickerDialog.setCancelable(false);
		datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 18);
		// This replaces the earlier max date of today with the same moment 18 years ago, so no
		// later birthday can be picked.
		datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
		datePickerDialog.show();
		// Blocking focus on the picker's children stops its fields from being edited by keyboard,
		// so only scrolling sets the date.
		datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Sends the field values captured by the click handler to the server off the main thread, then
	 * handles the JSON reply on the main thread while a progress dialog covers the wait.
	 */
	class DoRegister extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ctx);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// The URL is Globals.USER_REGISTER followed by the saved salon id. The four reminder
			// flags go in the order email, text, special, call.
			return ServerMethod.doMillRegister(Globals.USER_REGISTER + Globals.loadSalonIdFromSP(ctx), fnameStr, lnameStr, genderStr, mobileStr, homeStr, emailStr, birthdayStr, passwordStr, confirmEmail, confirmText, confirmSpecial, confirmCall);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {
				// A reply that is not valid JSON, or that lacks a key read with getInt or
				// getString, throws JSONException and ends in the generic alert below.
				JSONObject reply = new JSONObject(result);
				// A status of 1 means success, 2 means the server supplied its own message, and
				// any other value shows a generic retry alert.
				int status = reply.getInt("status");
				if (status == 1) {
					if (reply.has("isNewClient")) {
						// The boolean is saved as the text "true" or "false".
						Utils.savePreferences(ctx, Globals.CUST_GATEWAY, reply.getBoolean("isNewClient") + "");
					}
					// This tests the whole reply text for "slc_id", including nested values. If it
					// is not a top-level key, getString throws and the catch below shows the
					// generic alert.
					if (reply.toString().contains("slc_id")) {
						Utils.savePreferences(ctx, "slc_id", reply.getString("slc_id"));
					}
					// clientid and email must be present. Preferences already saved above are kept
					// even when one of these keys is missing.
					Utils.savePreferences(ctx, "client_id", reply.getString("clientid"));
					Utils.savePreferences(ctx, "email", reply.getString("email"));
					Globals.savePreferences(ctx, "loginPushNotification", "0");
					

					try {
						// This screen finishes in the loop below, after a login type 6 result is set.
						for (Activity act : Globals.savedActivities) {
							if (act != MillRegister.this) act.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					Intent intent 	= null;
					// LOGIN_TYPE 1 and any unlisted value open ConfirmAppts, 2 opens ReferMain2
					// and 4 or 5 open GuestDetails. 7 opens SpaHome, 3 only runs
					// Globals.executeCategory, and 6 returns RESULT_OK to the caller; types 3 and
					// 6 start no screen.
					if (Globals.LOGIN_TYPE == 1) {
						intent = new Intent(MillRegister.this, ConfirmAppts.class);
					} else if (Globals.LOGIN_TYPE == 2) {
						intent = new Intent(MillRegister.this, ReferMain2.class);
					} else if(Globals.LOGIN_TYPE==3){
						Globals.executeCategory(ctx);
					} else if(Globals.LOGIN_TYPE==4){
						intent = new Intent(MillRegister.this, GuestDetails.class);
					} else if(Globals.LOGIN_TYPE==5){
						intent = new Intent(MillRegister.this, GuestDetails.class);
					} else if(Globals.LOGIN_TYPE==6){
						setResult(RESULT_OK);
						finish();
					} else if(Globals.LOGIN_TYPE==7){
						intent = new Intent(MillRegister.this, SpaHome.class);
					} else{
						intent = new Intent(MillRegister.this, ConfirmAppts.class);
					}
					try {
						// This second loop also finishes this screen. The chosen screen is then
						// started from the finishing activity.
						for (Activity act : Globals.savedActivities) {
							act.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(intent != null) {
						startActivity(intent);
					}
				}else if (status == 2) {
					// For status 2, the server's "msg" text is shown through
					// showIosAlertAndGoBack.
					Utils.showIosAlertAndGoBack((Activity) ctx, "", reply.getString("msg"));
				} else {
					Utils.showIosAlert((Activity) ctx, "", "Please try again later");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert((Activity) ctx, "", "Please try again later");
			}
		}
	}
}
