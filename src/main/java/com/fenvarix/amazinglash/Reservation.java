package com.fenvarix.amazinglash;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.header.Header;

/**
 * Request an appointment (the reservation issue brings the full screen): its title and the stylist asked for.
 */
public class Reservation extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Request a new Appt");
    }
}
