package com.fenvarix.amazinglash.bookonline;
import com.fenvarix.amazinglash.R;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.header.Header;

/**
 * Request an appointment (the reservation issue brings the full screen): its title and the stylist asked for.
 */
public class BookOnline extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Book Online");
    }
}
