package com.fenvarix.amazinglash.appointments;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * The client's pending appointment requests.
 */
public class AppointmentList extends Activity {

    /**
     * Set to 1 by the screens that open this list.
     */
    public static int shouldShowAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "My Pending Appointments");
    }
}
