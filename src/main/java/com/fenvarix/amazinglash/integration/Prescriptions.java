package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's prescriptions, as the screen that opens this one loaded them.
 */
public class Prescriptions extends Activity {

    public static List<PrescObj> presc_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Prescriptions");
        ((ListView) findViewById(R.id.plain_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, presc_list));
    }
}
