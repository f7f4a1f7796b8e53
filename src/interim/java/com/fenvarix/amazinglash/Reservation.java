package com.fenvarix.amazinglash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.header.Header;

import java.util.ArrayList;

/**
 * Interim: request an appointment, in its plainest form (its title and the stylist asked for, extra
 * stylist_name), while the first commit's Reservation (src/main/java) stays excluded. Delete this
 * file when that one leaves the exclusion list.
 */
public class Reservation extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Request a new Appt");
        ArrayList<String> rows = new ArrayList<>();
        if (getIntent().getStringExtra("stylist_name") != null) rows.add(getIntent().getStringExtra("stylist_name"));
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
