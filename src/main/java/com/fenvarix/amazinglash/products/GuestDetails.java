package com.fenvarix.amazinglash.products;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * The guest details of a product order, reached after login.
 */
public class GuestDetails extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Guest Details");
    }
}
