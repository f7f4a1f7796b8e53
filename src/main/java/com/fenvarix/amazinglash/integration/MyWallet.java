package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * The client's wallet, under the title its opener gives.
 */
public class MyWallet extends Activity {

    public static void navigate(Activity activity, String title) {
        activity.startActivity(new Intent(activity, MyWallet.class).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, getIntent().getStringExtra("title"));
    }
}
