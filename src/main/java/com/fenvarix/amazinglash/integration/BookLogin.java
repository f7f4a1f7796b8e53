/*
 * Logs a client in with e-mail and password on a background thread and handles the JSON reply on
 * the main thread. A failed status shows the server's message; success saves the client's ids and
 * details to preferences, then picks the next screen from Globals.LOGIN_TYPE and finishes. Create
 * Account opens MillRegister instead.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.products.GuestDetails;
import com.fenvarix.amazinglash.refer.ReferMain2;
import com.fenvarix.utilslib.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen: e-mail and password, or Create Account. A client who logs in is kept in the
 * preferences the other screens read, then the app goes on by Globals.LOGIN_TYPE as it does after
 * a registration.
 */
public class BookLogin extends Activity {

    /**
     * Set in onCreate; login reads them when the button is tapped.
     */
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_login);
        Globals.savedActivities.add(this);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Login");
        email = findViewById(R.id.login_email);
        password = findViewById(R.id.login_password);
        // Prefills the e-mail saved by the last successful login.
        email.setText(Utils.loadPreferences(this, "reviewEmail"));
        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.create_account).setOnClickListener(v -> startActivity(new Intent(this, MillRegister.class)));
    }

    void login() {
        // The e-mail is trimmed, the password sent as typed; both are final so the thread and the
        // callback can use them.
        final String emailStr = email.getText().toString().trim(), passwordStr = password.getText().toString();
        // Shown on the main thread before the network call starts; it is dismissed before the
        // reply is handled.
        final ProgressDialog pd = Globals.showProgressDialog(this);
        // The login request runs off the main thread, and the reply is passed back to it with
        // runOnUiThread, since loggedIn touches views and starts activities.
        new Thread(() -> {
            String result = new ServerMethod().postIrisLogin(this, emailStr, passwordStr);
            runOnUiThread(() -> {
                pd.dismiss();
                loggedIn(result, emailStr, passwordStr);
            });
        }).start();
    }

    void loggedIn(String result, String emailStr, String passwordStr) {
        try {
            JSONObject reply = new JSONObject(result);
            // A false status keeps this screen open with the server's message so the client can
            // retry.
            if (!reply.getBoolean("status")) {
                Utils.showIosAlert(this, "", reply.getString("message"));
                return;
            }
            // Any of the fields read with getString must be present, or a JSONException ends in
            // the generic alert.
            String name = reply.getString("name");
            // slc_id is the value MyWallet later sends to read the client's wallet.
            Utils.savePreferences(this, "slc_id", reply.getString("slc_id"));
            Utils.savePreferences(this, "client_id", reply.getString("client_id"));
            // The e-mail and name are each saved under two keys, reviewEmail/email and
            // reviewName/name.
            Utils.savePreferences(this, "reviewEmail", emailStr);
            Utils.savePreferences(this, "reviewPassword", passwordStr);
            Utils.savePreferences(this, "reviewName", name);
            Utils.savePreferences(this, "reviewPhone", reply.getString("phone"));
            Utils.savePreferences(this, "email", emailStr);
            Utils.savePreferences(this, "name", name);
            // ConfirmAppts is the next screen for any LOGIN_TYPE not handled below.
            Class<?> next = ConfirmAppts.class;
            if (Globals.LOGIN_TYPE == 2) {
                next = ReferMain2.class;
            } else if (Globals.LOGIN_TYPE == 3) {
                // Type 3 starts nothing here; Globals.executeCategory decides where to go.
                next = null;
                Globals.executeCategory(this);
            } else if (Globals.LOGIN_TYPE == 4 || Globals.LOGIN_TYPE == 5) {
                next = GuestDetails.class;
            } else if (Globals.LOGIN_TYPE == 6) {
                // Type 6 only returns RESULT_OK to the screen that started this one for a result.
                next = null;
                setResult(RESULT_OK);
            } else if (Globals.LOGIN_TYPE == 7) {
                next = SpaHome.class;
            }
            if (next != null) startActivity(new Intent(this, next));
            // Every successful login closes this screen, whatever comes next.
            finish();
        } catch (JSONException e) {
            // Also reached when the reply is not JSON at all.
            Utils.showIosAlert(this, "", "Please try again later");
        }
    }
}
