/*
 * Shows the customer's salon appointments in a searchable list, either upcoming or past depending
 * on the "is_past" intent extra. For upcoming appointments, DownloadAppointments fetches JSON from
 * the server, stores the appointments array in the static jsonString and calls doParse. For past
 * ones, doParse reads the static pastJsonString directly, with no fetch. doParse turns the JSON
 * into MillObj rows in dataList; the adapter reads that field directly, and the search watcher
 * swaps it between the filtered and full lists. Each row offers cancel, reschedule or rebook
 * through BookConfirm or CancelAppt, plus an add-to-calendar button; a successful return from
 * either reloads the list through DownloadAppointments.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.bookonline.BookConfirm;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose list content, title and row actions all depend on isPast, which is read once in
 * onCreate.
 */
public class MillList extends Activity {

    /**
     * Row view cache stored as the convertView tag; getView still looks up every view by id on
     * each bind and overwrites these fields.
     */
    static class ViewHolder {
        TextView cancelAppt, locationText, date, desc, text, status, addOnTv;
        ImageView addAppt;
    }

    /**
     * Points to this activity; it is used as a Context and cast back to Activity for the Utils
     * alert helpers.
     */
    Context ctx;
    /**
     * Shared across rows: each getView call reassigns it before binding, so it only holds the row
     * most recently bound.
     */
    ViewHolder holder;
    /**
     * Starts as a detached ListView created in onCreate and is replaced in initAfterLoad by the
     * layout's list.
     */
    ListView lv;
    ListBaseAdapter adapter;
    /**
     * The list currently on screen. getCount and getView read this field, not a copy, so
     * reassigning it changes what the adapter shows after notifyDataSetChanged.
     */
    List<MillObj> dataList;
    /**
     * Rebuilt from scratch on every keystroke with the rows whose service name contains the filter
     * text.
     */
    List<MillObj> search_list;
    /**
     * Full parse result that the search filter draws from; doParse makes it the same list object
     * as dataList.
     */
    List<MillObj> list_backup = new ArrayList<>();
    EditText mSearch;

    String imageStr, titleStr, contentStr;
    TextView tvtitle, tvcontent;
    Button lastReceipt;
    String loginStr, passwordStr;
    ImageButton navButton1, navButton2, navButton3, navButton4;
    String slcId, clientId;
    JSONArray array;
    /**
     * Upcoming appointments array as JSON text; DownloadAppointments writes it before calling
     * doParse. Being static, it outlives this activity instance.
     */
    public static String jsonString = "";
    /**
     * Parsed instead of jsonString when isPast is true; nothing in this class assigns it.
     */
    public static String pastJsonString = "";
    JSONObject apptJson;
    /**
     * Chooses the JSON source, the header title, the "Rebook" label and what the row button does.
     */
    boolean isPast;
    /**
     * Dialog message picked in getView from the two preference flags. It keeps its previous value
     * when neither flag is "1", but the button is hidden in that case.
     */
    private String apptText;

    /**
     * Single request code covering both READ_CALENDAR and WRITE_CALENDAR in the permission
     * request.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CALENDAR = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_view);

        ctx = this;
        dataList = new ArrayList<>();
        lv = new ListView(this);

        // Defaults to false, so an intent without the extra shows upcoming appointments.
        isPast = getIntent().getBooleanExtra("is_past", false);

        // Needs ctx and isPast set first, because it reads preferences, picks the title and
        // decides between fetching and parsing.
        initAfterLoad();

        // Check if the READ_CALENDAR permission is granted
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR},
                    MY_PERMISSIONS_REQUEST_READ_CALENDAR);
        }
    }

    /**
     * Expects an array of location objects, each holding "locationName" and an "appointments"
     * array. Every appointment becomes a MillObj tagged with its location, but only those with
     * service_type "S" are kept. A JSONException anywhere stops the parse in the catch below,
     * leaving any rows already added and skipping the backup, refresh and empty checks.
     */
    void doParse() {
        // Clearing first keeps a reparse, such as after a reschedule, from appending duplicates to
        // the rows already shown.
        dataList.clear();
        try {
            System.out.println("past response: " + pastJsonString);
            Log.v("appointmemtRes", pastJsonString);
            Log.v("appointmemtResFuture", jsonString);
            if (isPast) {
                array = new JSONArray(pastJsonString);
            } else {
                array = new JSONArray(jsonString);
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                String locationName = jsonObj.optString("locationName");
                // getJSONArray throws when a location lacks "appointments", which aborts the whole
                // parse rather than skipping that one location.
                JSONArray appointments = jsonObj.getJSONArray("appointments");

                for (int j = 0; j < appointments.length(); j++) {
                    MillObj millObj = new MillObj();

                    millObj.setLocation(locationName);

                    apptJson = appointments.getJSONObject(j);
                    millObj.apptId = apptJson.optString("appt_id");
                    millObj.apptService = apptJson.optString("service");
                    millObj.empName = apptJson.optString("emp");
                    try {
                        // optString returns an empty string for a missing key instead of throwing,
                        // so this try block only guards against other failures.
                        millObj.ap_id = apptJson.optString("ap_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        millObj.apd_id = apptJson.optString("apd_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // staff_id is always read; service_id below is only set when the key is
                    // present, so otherwise the field keeps its default.
                    millObj.staff_id = apptJson.optString("staff_id");
                    if (apptJson.has("service_id")) {
                        millObj.service_id = apptJson.optString("service_id");
                    }
                    // The add-on text goes both into the field and through the setter; getView
                    // checks both when showing the add-on line.
                    if (apptJson.has("addons")) {
                        millObj.addOn = apptJson.optString("addons");
                        millObj.setAddOn(apptJson.optString("addons"));
                    }
                    millObj.time = apptJson.optString("time");
                    // Joins date and time with a space to match parseApptDate's "MM/dd/yyyy HH:mm"
                    // pattern. If parsing fails, the appointment gets the current time instead of
                    // being dropped.
                    millObj.date = parseApptDate(apptJson.optString("date") + " " + apptJson.optString("time"));
                    SimpleDateFormat formatter = new SimpleDateFormat();
                    // Renders a 12-hour display string, so a time of "15:30" appears as "03:30 PM"
                    // after the day, month and year.
                    formatter.applyPattern("dd MMM, yyyy hh:mm a");
                    millObj.apptDate = formatter.format(millObj.date);

                    // getString throws if service_type is missing, ending the parse. The
                    // comparison ignores case, so both "s" and "S" are kept.
                    if (apptJson.getString("service_type").equalsIgnoreCase("S")) {
                        dataList.add(millObj);
                    }

                }
            }
            // From here on list_backup and dataList are the same object, which is the full list
            // the search filter starts from.
            list_backup = dataList;

            if (lv != null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // An empty result hands off to Utils.showIosAlertAndGoBack with a fixed message.
            // Otherwise the search box is made visible.
            if (dataList.size() == 0) {
                Utils.showIosAlertAndGoBack((Activity) ctx, "", "No Appointments found", false);
            } else
                mSearch.setVisibility(View.VISIBLE);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring filter on the service name, rebuilt from the full list on every
     * keystroke.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Filters from list_backup on every change. It reads mSearch rather than s and lowercases
        // both sides, so matching ignores case.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            search_list = new ArrayList<MillObj>();

            String filter_text = mSearch.getText().toString()
                    .toLowerCase();
            // The length is measured after trimming, so a filter made only of spaces counts as
            // empty and restores the full list below.
            int filter_length = filter_text.trim().length();
            for (int i = 0; i < list_backup.size(); i++) {

                String name = list_backup.get(i).apptService.toLowerCase();
                // Shortcut: a service name shorter than the trimmed filter cannot contain it. For
                // example, with filter "facial" (6 characters), the name "brow" (4) is skipped.
                if (filter_length > name.length()) {
                    // item length is smaller so continue
                    continue;
                }
                if (name.contains(filter_text)) {
                    search_list.add(list_backup.get(i));
                }
            }
            // Only a non-empty filter swaps in the filtered list; otherwise dataList points back
            // at the full backup.
            if (filter_length != 0) {
                dataList = search_list;

            } else {
                dataList = list_backup;
            }
            // The adapter reads dataList itself, so notifying it is enough to show the newly
            // assigned list.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 is the request code used when launching BookConfirm to rebook or reschedule. On
        // RESULT_OK the list is fetched again from the server.
        if (requestCode == 111) {

            if (resultCode == RESULT_OK) {

                new DownloadAppointments().execute();
            }

        } else if (resultCode == 100) {
            Toast.makeText(this, "Custom result code 100 received", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to the "dd MMM, yyyy hh:mm a" display form, for example
     * a time of 15:30:00 becomes 03:30 PM. Unparseable input returns an empty string.
     */
    String changeDateFormat(String inputDate) {
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        java.text.SimpleDateFormat df_output = new SimpleDateFormat(
                "dd MMM, yyyy hh:mm a");
        Date d = null;
        try {

            d = df_input.parse(inputDate);
            outputDate = df_output.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;

    }

    /**
     * Parses "MM/dd/yyyy HH:mm" using the default lenient SimpleDateFormat. On a ParseException it
     * falls back to the current time, so callers never receive null.
     */
    Date parseApptDate(String inputDate) {
        Date date = null;
        SimpleDateFormat df_input = new SimpleDateFormat(
                "MM/dd/yyyy HH:mm");
        try {
            date = df_input.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;

    }

    /**
     * Fetches the appointment list for the saved slc_id behind a non-cancelable progress dialog,
     * then branches on the response before parsing.
     */
    public class DownloadAppointments extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;
        String txt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MillList.this);
            pd.setCancelable(false);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            ServerMethod sm = new ServerMethod();
            // The network call runs on the background thread. It uses the slc_id preference and
            // Globals.URL_SLC_APPTS.
            txt = sm.getSlcAppts(Globals.URL_SLC_APPTS, Utils.loadPreferences(ctx, "slc_id"));
            return txt;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            // An empty response is treated as a connection failure and shown as an alert.
            if (result.equals("")) {
                Utils.showIosAlertAndGoBack((Activity) ctx, "", "Cannot connect to the server. Please try again later.", false);
            } else if (result.contains("status")) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("status")) {
                        // Checks the raw text first so getString does not throw when appt_type is
                        // absent. "mill" or "biz", in any case, sets ConfirmAppts.isMillorBiz.
                        if (result.contains("appt_type")) {
                            String apptType = object.getString("appt_type");
                            ConfirmAppts.isMillorBiz = apptType.equalsIgnoreCase("mill") || apptType.equalsIgnoreCase("biz");
                        }

                        JSONArray array = object.optJSONArray("appointments");
                        ConfirmAppts.hasAppointments = array.length() != 0;

                        // Stored before doParse runs, because doParse reads jsonString rather than
                        // the response.
                        jsonString = array.toString();
                        // When isPast is true, doParse parses pastJsonString, so the freshly
                        // fetched array does not change the past list.
                        if (isPast) doParse();
                        else {
                            // An empty upcoming list hides the ListView and shows the server's
                            // message instead of parsing.
                            JSONArray appointments = Objects.requireNonNull(object.optJSONArray("appointments"));
                            if (appointments.length() > 0) {
                                lv.setVisibility(View.VISIBLE);
                                doParse();
                            } else {
                                lv.setVisibility(View.GONE);
                                Utils.showIosAlertAndGoBack((Activity) ctx, "", object.getString("message"), false);
                            }
                        }


                    } else {
                        // status false shows the server's message through the same go-back alert.
                        Utils.showIosAlertAndGoBack((Activity) ctx, "", object.getString("message"), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds rows from the activity's dataList field, so the row count and content follow whichever
     * list that field currently references.
     */
    public class ListBaseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<MillObj> list;

        public ListBaseAdapter(Context context, List<MillObj> list) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.custom_row, null);
                holder = new ViewHolder();
            } else
                holder = (ViewHolder) convertView.getTag();
            try {

                MillObj appt = dataList.get(position);
                holder.locationText = (TextView) convertView
                        .findViewById(R.id.location);
                holder.locationText.setText(appt.location);

                holder.text = (TextView) convertView
                        .findViewById(R.id.make);
                holder.text.setText(appt.apptService);

                holder.addOnTv = (TextView) convertView.findViewById(R.id.addOnTv);
                holder.date = (TextView) convertView
                        .findViewById(R.id.date);
                holder.date.setText(appt.apptDate);
                holder.desc = (TextView) convertView
                        .findViewById(R.id.desc);
                holder.desc.setText("Stylist : " + appt.empName);

                // The add-on line is only updated when the INTEGRATION_TYPE_STR preference is
                // "MINDBODY" in any case; otherwise addOnTv keeps whatever state the layout or
                // recycled view had.
                String integrationType = Globals.loadPreferences(MillList.this,"INTEGRATION_TYPE_STR");
                Log.i("^^^^^^^", "getView: ---> "+integrationType);
                if (integrationType.equalsIgnoreCase("MINDBODY")) {

                    // Prefers the addOn field and falls back to getAddOn(); the line is hidden
                    // when both are empty.
                    if (appt.addOn != null && !TextUtils.isEmpty(appt.addOn)) {
                        holder.addOnTv.setText("Addon : " + appt.addOn);
                        holder.addOnTv.setVisibility(View.VISIBLE);
                    } else if ((appt.getAddOn() != null && !TextUtils.isEmpty(appt.getAddOn()))) {
                        holder.addOnTv.setText("Addon : " + appt.getAddOn());
                        holder.addOnTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.addOnTv.setVisibility(View.GONE);
                    }
                }

                holder.addAppt = (ImageView) convertView
                        .findViewById(R.id.addappt);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                // Clears the status text every bind, so recycled rows never show leftover text.
                holder.status.setText("");
                holder.cancelAppt = (TextView) convertView.findViewById(R.id.cancel_appt);
                // Past rows relabel the same button "Rebook"; upcoming rows keep the layout's
                // text.
                if (isPast) {
                    holder.cancelAppt.setText("Rebook");
                }


                // The show_cancel_appt and show_reschedule_appt preferences are compared as the
                // text "1". The message reflects which actions are enabled: both, cancel only, or
                // reschedule only.
                if (Utils.loadPreferences(ctx, "show_cancel_appt")
                        .equals("1")
                        && Utils.loadPreferences(ctx, "show_reschedule_appt").equals(
                        "1")) {
                    apptText = "Do you want to reschedule this appointment, or cancel?";
                } else if (Utils.loadPreferences(ctx, "show_cancel_appt")
                        .equals("1")) {
                    apptText = "Do you want to cancel this appointment?";
                } else if (Utils.loadPreferences(ctx, "show_reschedule_appt").equals(
                        "1")) {
                    apptText = "Do you want to reschedule this appointment?";
                }
                // The button is shown when at least one action is enabled and hidden when neither
                // is.
                if (Utils.loadPreferences(ctx, "show_cancel_appt")
                        .equals("1")
                        || Utils.loadPreferences(ctx, "show_reschedule_appt")
                        .equals("1")) {
                    holder.cancelAppt.setVisibility(View.VISIBLE);
                } else {
                    holder.cancelAppt.setVisibility(View.GONE);
                }

                holder.cancelAppt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // For past rows, BookConfirm opens with is_rebook and the row's MillObj
                        // under request code 111, so a successful result triggers a reload.
                        if (isPast) {
                            Intent intent = new Intent(MillList.this, BookConfirm.class);
                            intent.putExtra("is_rebook", true);
                            intent.putExtra("millObj", dataList.get(position));
                            startActivityForResult(intent, 111);
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(MillList.this);
                            builder.setMessage(apptText);
                            builder.setCancelable(true);
                            // The buttons mirror the flags: both "1" gives Reschedule, Cancel and
                            // Close; cancel only gives Cancel and Close; reschedule only gives
                            // Reschedule and Close. Flag values outside "0" and "1" match no
                            // branch, so the dialog shows just the message.
                            if (Utils.loadPreferences(ctx, "show_cancel_appt")
                                    .equals("1")
                                    && Utils.loadPreferences(ctx, "show_reschedule_appt").equals("1")) {
                                builder.setPositiveButton("Reschedule",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                Intent intent = new Intent(MillList.this, BookConfirm.class);
                                                intent.putExtra("is_reschedule", true);
                                                intent.putExtra("millObj", dataList.get(position));
                                                startActivityForResult(intent, 111);
                                            }
                                        });
                                builder.setNeutralButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // Posts the cancel request for this row, using its
                                                // apd_id through cancelAppointmentCall.
                                                cancelAppointmentCall(appt);
                                            }
                                        });
                                builder.setNegativeButton("Close",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else if (Utils.loadPreferences(ctx, "show_cancel_appt")
                                    .equals("1")
                                    && Utils.loadPreferences(ctx, "show_reschedule_appt")
                                    .equals("0")) {
                                builder.setPositiveButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                cancelAppointmentCall(appt);
                                            }
                                        });
                                builder.setNegativeButton("Close",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else if (Utils.loadPreferences(ctx, "show_cancel_appt")
                                    .equals("0")
                                    && Utils.loadPreferences(ctx, "show_reschedule_appt")
                                    .equals("1")) {
                                builder.setPositiveButton("Reschedule",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                Intent intent = new Intent(MillList.this, BookConfirm.class);
                                                intent.putExtra("is_reschedule", true);
                                                intent.putExtra("millObj", dataList.get(position));
                                                startActivityForResult(intent, 111);
                                            }
                                        });
                                builder.setNegativeButton("Close",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }

                                        });
                            }
                            builder.create().show();

                        }
                    }
                });

                // Builds a 30-minute calendar event from the appointment time, for example a start
                // of T ms gives an end of T + 1,800,000 ms. It skips opening the editor if the
                // calendar already holds a matching event.
                holder.addAppt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MillObj appt = dataList.get(position);
                        long startTime = appt.date.getTime();
                        String eventTitle = "Appointment of " + mInflater.getContext().getResources().getString(R.string.app_name) + " - " + appt.apptService;
                        String eventDescription = appt.apptService;

                        // Check if the event already exists in the calendar
                        Log.d("AddApptClick", "Checking if event exists: " + eventTitle);
                        // Matches events that start at or after the start time, end at or before
                        // the end time, and have exactly this title and description, which is the
                        // same event the editor below proposes.
                        if (isEventAlreadyInCalendar(startTime, startTime + (30 * 60 * 1000), eventTitle, eventDescription)) {
                            // Event already exists, show a toast and exit
                            Toast.makeText(mInflater.getContext(), "Event already exists in the calendar", Toast.LENGTH_SHORT).show();
                            Log.d("AddApptClick", "Event already exists: " + eventTitle);
                            return;
                        }

                        // Add a debounce mechanism to prevent rapid successive clicks
                        v.setEnabled(false);
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                            }
                        }, 1000); // 1-second debounce time

                        // Open the calendar's event editor prefilled with the appointment
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        // ACTION_EDIT with the event item type opens the calendar app's editor
                        // prefilled with the event; the user saves it there, and nothing is
                        // inserted from here.
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, appt.date.getTime());
                        intent.putExtra("allDay", false);
                        // The location is the "lat,lon" text built from SpaHome's static
                        // coordinates.
                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, SpaHome.lat + "," + SpaHome.lon);
                        // Uses the same 30-minute end time as the duplicate check above, so a
                        // saved event is found on the next tap.
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, appt.date.getTime() + 60 * 30 * 1000);
                        intent.putExtra(CalendarContract.Events.TITLE, "Appointment of " + MillList.this.getResources().getString(R.string.app_name) + " - " + appt.apptService);
                        intent.putExtra(CalendarContract.Events.DESCRIPTION, appt.apptService);
                        startActivity(intent);
                    }
                });
                // The holder is tagged after binding so a recycled view hands it back on the next
                // getView.
                convertView.setTag(holder);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Returns true only if a query of the calendar provider finds at least one event matching the
     * window, title and description. A missing READ_CALENDAR permission or any query error returns
     * false, so the editor opens anyway.
     */
    private boolean isEventAlreadyInCalendar(long startTimeMillis, long endTimeMillis, String title, String description) {
        // Check if the READ_CALENDAR permission is granted
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, return false and handle accordingly
            Log.e("CalendarCheck", "No READ_CALENDAR permission");
            return false;
        }

        String[] projection = new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.DESCRIPTION
        };

        // The values go in through "?" placeholders bound from selectionArgs, in the order start,
        // end, title, description.
        String selection = "(" + CalendarContract.Events.DTSTART + " >= ?) AND (" +
                CalendarContract.Events.DTEND + " <= ?) AND (" +
                CalendarContract.Events.TITLE + " = ?) AND (" +
                CalendarContract.Events.DESCRIPTION + " = ?)";

        String[] selectionArgs = new String[]{
                String.valueOf(startTimeMillis),
                String.valueOf(endTimeMillis),
                title,
                description
        };

        Cursor cursor = null;

        try {
            cursor = ctx.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null
            );

            if (cursor != null && cursor.getCount() > 0) {
                // An event with the same time, title, and description already exists in the calendar
                Log.d("CalendarCheck", "Event found in calendar");
                return true;
            } else {
                // No matching event found in the calendar
                Log.d("CalendarCheck", "No matching event found in calendar");
                return false;
            }
        } catch (Exception e) {
            Log.e("CalendarCheck", "Error querying calendar", e);
            return false;
        } finally {
            // The cursor is closed in finally so every return path above releases it.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Posts the prepared form values to URL_CANCEL_BIZ_APPT off the main thread, then reports the
     * server's message.
     */
    class CancelAppt extends AsyncTask<Void, String, String> {
        List<NameValuePair> postValues;
        ProgressDialog pd;

        public CancelAppt(List<NameValuePair> postValues) {
            this.postValues = postValues;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ctx);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... param) {
            String response = ServerMethod.cancelBizAppt(Globals.URL_CANCEL_BIZ_APPT,
                    postValues);
            System.out.println("cancel appt: " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            pd.dismiss();
            Log.d("result", response);
            try {
                JSONObject reply = new JSONObject(response);
                // status can arrive as the number 1 or the boolean true. optInt and optBoolean
                // each return their default for the other form, so checking both accepts either
                // one.
                if (reply.optInt("status") == 1
                        || reply.optBoolean("status")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setMessage(reply.optString("message"));
                    builder.setCancelable(false);
                    // Tapping OK refetches the appointments so the cancelled one disappears from
                    // the list.
                    builder.setNeutralButton("Ok", (dialog, which) -> {
                        dialog.cancel();
                        Log.d("@@@@@@@", "onPostExecute: Ok Click");
                        new DownloadAppointments().execute();
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // On failure only the message is shown; the list is not reloaded.
                    Utils.showIosAlert((Activity) ctx, "", reply.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the cancel form: client_id from the preference loaded in initAfterLoad, the row's
     * apd_id sent as appt_id, and the stored salon id as text, then runs CancelAppt.
     */
    private void cancelAppointmentCall(MillObj appt) {
        List<NameValuePair> postValues = new ArrayList<>(1);

        postValues.add(new BasicNameValuePair("client_id", clientId));

        postValues.add(new BasicNameValuePair("appt_id", appt.apd_id));
        postValues.add(new BasicNameValuePair("request_from", "android"));
        postValues.add(new BasicNameValuePair("salon_id", ""
                + Globals.loadSalonIdFromSP(ctx)));
        postValues.add(new BasicNameValuePair("Api-Key", "YOUR_API_KEY"));

        new CancelAppt(postValues).execute();
    }

    /**
     * Must run after setContentView because it looks up views by id. The adapter is attached
     * before the fetch or parse, so notifyDataSetChanged in doParse reaches the visible list. Past
     * appointments are parsed right away on the main thread.
     */
    void initAfterLoad() {
        clientId = Utils.loadPreferences(ctx, "client_id");
        slcId = Utils.loadPreferences(ctx, "slc_id");

        // Keeps the soft keyboard hidden on entry even though the search box can take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mSearch = (EditText) findViewById(R.id.millSearch);
        mSearch.addTextChangedListener(textWatcher);
        loginStr = Utils.loadPreferences(ctx, "reviewEmail");
        passwordStr = Utils.loadPreferences(ctx, "reviewPassword");

        lastReceipt = (Button) findViewById(R.id.lastreceipt);
        lastReceipt.setVisibility(View.GONE);

        Header topBAR = (Header) findViewById(R.id.header);
        if (isPast)
            topBAR.setActivityAndTitle(this, "My Past Appointments");
        else
            topBAR.setActivityAndTitle(this, "My Confirmed Appointments");

        adapter = new ListBaseAdapter(getApplicationContext(), dataList);
        // Replaces the placeholder ListView from onCreate with the layout's list.
        lv = (ListView) findViewById(R.id.androidlist);
        lv.setAdapter(adapter);

        if (!isPast) {
            new DownloadAppointments().execute();
        } else
            doParse();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CALENDAR) {
            if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * The OK button finishes the activity only when edit is 1; any other value just closes the
     * dialog.
     */
    void showAlertAndExit(String msg, final int edit) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (edit == 1) {
                            finish();
                        }
                    }
                });
        alertDialog.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // A null listener makes OK simply dismiss the dialog.
        builder.setNeutralButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
