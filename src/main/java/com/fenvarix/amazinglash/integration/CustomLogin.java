package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * The client's log-in screen (the account issue brings the full one).
 */
public class CustomLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Login");
    }
}
