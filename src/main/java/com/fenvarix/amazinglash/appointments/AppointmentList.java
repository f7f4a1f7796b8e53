/*
 * Fetches the appointment requests stored under the client's e-mail for the current salon, turns
 * each JSON entry into an ApptObj and lists it as service, date and status. The appts list and the
 * ListView rows are filled in the same order, so a tapped row's position indexes straight into
 * appts. A tap hands the ApptObj and a status code to Reservation through its static fields, and
 * only a RESULT_OK coming back starts a fresh fetch.
 */
package com.fenvarix.amazinglash.appointments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvarix.amazinglash.PlainScreen;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.Reservation;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The client's appointment requests, newest first. A pending one opens to be changed or cancelled,
 * one the salon has handled opens read-only; a change reloads the list.
 */
public class AppointmentList extends PlainScreen {

    /**
     * Set to 1 by the screens that open this list: an empty list then says so.
     */
    public static int shouldShowAlert;
    /**
     * Request code that lets onActivityResult tell the Reservation opened by open apart from any
     * other result.
     */
    private static final int OPEN_REQUEST = 1;
    private final List<ApptObj> appts = new ArrayList<>();

    public AppointmentList() {
        super("My Pending Appointments");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(R.id.listView1)).setOnItemClickListener((parent, view, position, id) -> open(appts.get(position)));
        load();
    }

    private void load() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", Globals.getemail(this));
        // The salon id is the saved one or, when none is saved, 1001, so the URL ends in that id;
        // show receives the raw reply.
        Utils.makeServiceCall(this, Globals.APPT_LIST_DYN + Globals.loadSalonIdFromSP(this), params, this::show);
    }

    private void show(String response) {
        // Cleared first so that a reload does not stack new entries after the old ones.
        appts.clear();
        List<String> rows = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(response).getJSONArray("appointments");
            for (int i = 0; i < list.length(); i++) {
                ApptObj appt = Utils.getSpecificVo(list.getString(i), ApptObj.class);
                appts.add(appt);
                rows.add(appt.getService() + "\n" + appt.getApptDate() + " - " + appt.getStatus());
            }
        } catch (JSONException e) {
            // If the reply is malformed, entries parsed before the failure stay and are still
            // shown; a missing appointments array leaves the list empty.
            Globals.log(this, "appointment requests: " + e.getMessage());
        }
        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (appts.isEmpty() && shouldShowAlert == 1) Utils.showIosAlert(this, "My Pending Appointments", "No appointment requests found.");
    }

    private void open(ApptObj appt) {
        Reservation.apptObj = appt;
        // "Pending" must match exactly, case included; any other status, null too, gets 3.
        Reservation.statusInt = "Pending".equals(appt.getStatus()) ? 2 : 3;
        startActivityForResult(new Intent(this, Reservation.class).putExtra("top_title", "My Appointment Request"), OPEN_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_REQUEST && resultCode == RESULT_OK) load();
    }
}
