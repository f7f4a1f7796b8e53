/*
 * Lists the PrescObj entries that the opening screen left in presc_list, one row each, as their
 * toString text.
 */
package com.fenvarix.amazinglash.integration;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.PlainScreen;
import com.fenvarix.amazinglash.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's prescriptions, as the screen that opens this one loaded them.
 */
public class Prescriptions extends PlainScreen {

    /**
     * Static, so it must be filled before this screen starts; the adapter is built once in
     * onCreate and does not see later reassignment.
     */
    public static List<PrescObj> presc_list = new ArrayList<>();

    public Prescriptions() {
        super("Prescriptions");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, presc_list));
    }
}
