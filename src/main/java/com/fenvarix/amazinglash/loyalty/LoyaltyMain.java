package com.fenvarix.amazinglash.loyalty;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * The client's loyalty screen, reached from My Account.
 */
public class LoyaltyMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Loyalty");
    }
}
