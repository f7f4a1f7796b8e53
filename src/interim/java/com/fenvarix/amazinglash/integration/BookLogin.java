package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * Interim: the log-in screen's title only, while the account issue's BookLogin (src/main/java) waits
 * for ConfirmAppts and MillList to join the build. Delete this file when that one leaves the
 * exclusion list.
 */
public class BookLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Login");
    }
}
