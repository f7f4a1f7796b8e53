/*
 * Shows the entries of the shared static list, one row each, with each row's text taken from the
 * entry's toString.
 */
package com.fenvarix.amazinglash.appointments;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.PlainScreen;
import com.fenvarix.amazinglash.R;

import java.util.ArrayList;

/**
 * The last-minute appointments that its caller puts in availableApt.
 */
public class AvailableApptList extends PlainScreen {

    /**
     * Read only once, in onCreate, and never cleared here, so a caller must fill it before
     * starting this screen.
     */
    public static final ArrayList<AvailableApptObj> availableApt = new ArrayList<>();

    public AvailableApptList() {
        super("Last Minute Appts");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, availableApt));
    }
}
