package com.fenvarix.wacclientlib.activities;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.wacclientlib.R;

/**
 * The contact screen that the services footer opens.
 */
public class ContactUs extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Contact Us");
    }
}
