/*
 * Lets a client search open appointment slots for chosen services, date range and time window,
 * list them in booking groups, and book one group. The stored INTEGRATION_TYPE_STR picks one of
 * two paths. When it matches the checked type, FetchSlots posts a JSON body through Retrofit,
 * extractDataFromResponse fills the list, and a row's button posts a JSON booking. Otherwise
 * CheckAvailability and Book post form pairs from postValues through ServerMethod. The spinner
 * listeners set dateStr, timeStr and the from/to strings, the check button builds the request, and
 * ApptAdapter renders availableAppts in groups of dividerCount rows, both reset by every search. A
 * rebook searches at once from millObj, and a reschedule adds past_* fields and hands the booking
 * result back to its caller.
 */
package com.fenvarix.amazinglash.bookonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.integration.MillObj;
import com.fenvarix.amazinglash.retrofit.ApiRequest;
import com.fenvarix.amazinglash.retrofit.RetrofitRequest;
import com.fenvarix.utilslib.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launching intent supplies is_reschedule, is_rebook and millObj. Saved preferences supply
 * client_id and slc_id.
 */
public class BookConfirm extends Activity {
	Context ctx;
	LinearLayout dateLayout, timeLayout;
	Button fromDate, toDate, fromTime, toTime, checkAvailablity;
	Spinner showTimes, showDates;
	/**
	 * dates and times are the request keys, matched by index to the labels in spinnerDateVals and
	 * spinnerTimeVals. Each key is lowercased with its spaces removed, so "First Available" at
	 * index 1 sends "first" and "This Week" sends "thisweek". The arrays must stay in the same
	 * order as their label arrays.
	 */
	String[] dates = new String[] { "Today", "First", "Tomorrow", "This Week",
			"Custom" };
	String[] times = new String[] { "Any Time", "Morning", "Afternoon",
			"Evening", "Custom" };
	String[] spinnerDateVals = new String[] { "Today", "First Available",
			"Tomorrow", "This Week", "Pick a Date Range" };
	String[] spinnerTimeVals = new String[] { "Any Time",
			"Morning (Before 12PM)", "Afternoon (12PM to 5PM)",
			"Evening (After 5PM)", "Pick a Time Range" };
	/**
	 * The from/to strings hold yyyy-MM-dd dates and HH:mm times. The JSON slot path always sends
	 * them, and the form path sends them only when the matching choice is custom. timeTypeStr
	 * starts as "anytime" so a search made before the time spinner reports still has a type.
	 */
	String timeStr, dateStr, employeeIds, serviceIds, clientId, fromDateStr,
			toDateStr, fromTimeStr, toTimeStr, timeTypeStr = "anytime",
			servicesStr, slcID;
	/**
	 * One shared request list. It is cleared and refilled by the rebook start, by the check button
	 * and by each book button, and CheckAvailability and Book read it on their background threads.
	 */
	List<NameValuePair> postValues;
	ListView listView;
	List<AvailableApptsObj> availableAppts;
	/**
	 * Static and never assigned in this class. Non-rebook searches read it for the services and
	 * staff to look up, and the form path skips it when it is null.
	 */
	static List<SelectedServices> selectedApptsList;
	ApptAdapter adapter;
	boolean isReSchedule;
	/**
	 * The existing appointment passed in the intent. It gives staff, service and the past_* ids
	 * for rebook and reschedule, and is only read when one of those flags is set.
	 */
	MillObj millObj;
	TextView chooseDate;
	boolean isRebook;
	/**
	 * The number of rows that make up one booking, taken from num_services in each search
	 * response. ApptAdapter uses it to place the book buttons and to collect a group's rows.
	 */
	int dividerCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_confirm);
		ctx = this;
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Book Online");
		clientId = Utils.loadPreferences(ctx, "client_id");
		slcID = Utils.loadPreferences(ctx, "slc_id");
		isReSchedule = getIntent().getBooleanExtra("is_reschedule", false);
		isRebook = getIntent().getBooleanExtra("is_rebook", false);
		millObj = (MillObj) getIntent().getSerializableExtra("millObj");
		showDates = (Spinner) findViewById(R.id.date);
		showTimes = (Spinner) findViewById(R.id.time);
		dateLayout = (LinearLayout) findViewById(R.id.date_layout);
		timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		fromDate = (Button) findViewById(R.id.fromDate);
		toDate = (Button) findViewById(R.id.toDate);
		fromTime = (Button) findViewById(R.id.fromTime);
		toTime = (Button) findViewById(R.id.toTime);
		checkAvailablity = (Button) findViewById(R.id.check_availablity);
		availableAppts = new ArrayList<AvailableApptsObj>();
		postValues = new ArrayList<NameValuePair>();
		listView = (ListView) findViewById(R.id.available_appts_list);

		// These defaults match the first spinner entries, Today and Any Time. A rebook search
		// fired below, before any spinner callback has run, therefore covers today from 10:00 to
		// 22:00.
		Date c = Calendar.getInstance().getTime();
		System.out.println("Current time => " + c);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		fromDateStr = df.format(c);
		toDateStr = df.format(c);
		fromTimeStr = "10:00";
		toTimeStr = "22:00";
		adapter = new ApptAdapter(ctx);
		listView.setAdapter(adapter);
		// A rebook hides the search controls and searches straight away for the first available
		// slot at any time, using the staff, service and service names from millObj.
		if (isRebook) {
			chooseDate = header.getRightTextView();
			chooseDate.setText("Choose Date");
			showDates.setVisibility(View.GONE);
			showTimes.setVisibility(View.GONE);
			checkAvailablity.setVisibility(View.GONE);
			// Choose Date brings the search controls back and empties the current results, so the
			// user can run a new search.
			chooseDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDates.setVisibility(View.VISIBLE);
					showTimes.setVisibility(View.VISIBLE);
					checkAvailablity.setVisibility(View.VISIBLE);
					availableAppts.clear();
					adapter.notifyDataSetChanged();
				}

			});
			postValues.clear();
			employeeIds = millObj.getStaff_id();
			serviceIds = millObj.getService_id();
			servicesStr = millObj.getApptService();
			postValues.add(new BasicNameValuePair("Date", "first"));
			postValues.add(new BasicNameValuePair("Time", "anytime"));
			postValues.add(new BasicNameValuePair("ServiceNames", servicesStr));
			postValues.add(new BasicNameValuePair("ServiceIds", serviceIds));
			postValues.add(new BasicNameValuePair("EmployeeIds", employeeIds));
			postValues.add(new BasicNameValuePair("ClientId", clientId));
			// The same integration test picks the path. FetchSlots builds its own JSON from the
			// from/to fields and millObj, and only CheckAvailability sends the postValues built
			// above.
			if (Globals.loadPreferences(this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY")) {
				new FetchSlots().execute();

			} else {
				new CheckAvailability().execute();
			}
		}
		checkAvailablity.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				postValues.clear();
				// dateStr and timeStr are assigned only in the spinner listeners below, so this
				// handler reads whichever choice was selected last. For a custom choice the picked
				// button texts replace the preset range.
				if (dateStr.equals("custom")) {
					fromDateStr = fromDate.getText().toString();
					toDateStr = toDate.getText().toString();
				}
				if (timeStr.equals("custom")) {
					fromTimeStr = fromTime.getText().toString();
					toTimeStr = toTime.getText().toString();
				}
				// These are reset so that the comma joins below start fresh and do not add to the
				// lists from a previous search.
				serviceIds = "";
				employeeIds = "";
				servicesStr = "";
				// A reschedule sends the past_* fields so the server can tell which existing
				// appointment is being replaced. It takes staff and service from millObj instead
				// of the selection list, as a rebook does without the past_* fields.
				if (isReSchedule) {
					employeeIds = millObj.getStaff_id();
					serviceIds = millObj.getService_id();
					servicesStr = millObj.getApptService();
					postValues
					.add(new BasicNameValuePair("past_ClientId", clientId));
					postValues.add(new BasicNameValuePair("past_ap_id", millObj
							.getAp_id()));
					postValues
					.add(new BasicNameValuePair("past_apd_id", millObj
							.getApd_id()));
					postValues.add(new BasicNameValuePair("past_staff_id",
							millObj.getStaff_id()));
					postValues.add(new BasicNameValuePair("salon_id",
							Globals.loadSalonIdFromSP(ctx) + ""));
				} else if (isRebook) {
					employeeIds = millObj.getStaff_id();
					serviceIds = millObj.getService_id();
					servicesStr = millObj.getApptService();
				} else {
					// Each selection adds one item to each of the three lists, in the same order.
					// For example, selections with service ids 4 and 9 give "4,9", and their names
					// and employee ids line up position by position.
					if (selectedApptsList != null && !isRebook) {
						for (int i = 0; i < selectedApptsList.size(); i++) {
							if (serviceIds.length() == 0)
								serviceIds = selectedApptsList.get(i)
								.getServiceId();
							else
								serviceIds += ","
										+ selectedApptsList.get(i)
										.getServiceId();
							if (servicesStr.length() == 0)
								servicesStr = selectedApptsList.get(i)
								.getServiceName();
							else
								servicesStr += ","
										+ selectedApptsList.get(i)
										.getServiceName();
							if (employeeIds.length() == 0)
								employeeIds = selectedApptsList.get(i)
								.getEmployeeId();
							else
								employeeIds += ","
										+ selectedApptsList.get(i)
										.getEmployeeId();
						}
					}
				}
				// Date and Time carry the spinner keys, such as "first" or "morning".
				// FromDate/ToDate and FromTime/ToTime are added only when the choice is custom.
				postValues.add(new BasicNameValuePair("Date", dateStr));
				postValues.add(new BasicNameValuePair("Time", timeStr));
				postValues
				.add(new BasicNameValuePair("ServiceNames", servicesStr));
				postValues.add(new BasicNameValuePair("ServiceIds", serviceIds));
				postValues.add(new BasicNameValuePair("EmployeeIds",
						employeeIds));
				postValues.add(new BasicNameValuePair("ClientId", clientId));
				postValues.add(new BasicNameValuePair("slc_id", slcID));
				if (dateStr.equals("custom")) {
					postValues.add(new BasicNameValuePair("FromDate",
							fromDateStr));
					postValues.add(new BasicNameValuePair("ToDate", toDateStr));
				}
				if (timeStr.equals("custom")) {
					postValues
					.add(new BasicNameValuePair("FromTime", fromTimeStr));
					postValues.add(new BasicNameValuePair("ToTime", toTimeStr));
				}
				// The words From and To count as nothing picked, and setDate writes them back when
				// it rejects a range. The pairs above are already built, but nothing is sent until
				// both ends of a custom range are set.
				if (dateStr.equals("custom")
						&& (fromDateStr.equals("From") || toDateStr
								.equals("To")))
					Toast.makeText(ctx, "Please select From and To for Date",
							Toast.LENGTH_SHORT).show();
				else if (timeStr.equals("custom")
						&& (fromTimeStr.equals("From") || toTimeStr
								.equals("To")))
					Toast.makeText(ctx, "Please select From and To for Time",
							Toast.LENGTH_SHORT).show();
				else {
					if (Globals.loadPreferences(BookConfirm.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY")) {
						new FetchSlots().execute();
					} else {
						new CheckAvailability().execute();
					}
				}

			}
		});
		fromTime.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setTime(fromTime);
			}
		});

		toTime.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setTime(toTime);
			}
		});

		fromDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setDate(fromDate);
			}
		});

		toDate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setDate(toDate);
			}
		});

		// Both spinners get their labels before the listeners are attached. The listeners then
		// turn the selected index into the keys and ranges used above.
		setSpinnerValues(spinnerDateVals, showDates);
		setSpinnerValues(spinnerTimeVals, showTimes);
		showDates.setSelection(0);
		showDates
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Custom shows the date buttons and leaves the from/to dates for the check button
				// to read. Every other choice computes the range here and hides the buttons.
				dateStr = dates[showDates.getSelectedItemPosition()]
						.replace(" ", "").toLowerCase();
				if (dateStr.equals("custom"))
					dateLayout.setVisibility(View.VISIBLE);
				else {
					if (dateStr.equalsIgnoreCase("today")) {
						Date c = Calendar.getInstance().getTime();
						System.out.println("Current time => " + c);

						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
						fromDateStr = df.format(c);
						toDateStr = df.format(c);
					} else if (dateStr.equalsIgnoreCase("first")) {
						Calendar cal = Calendar.getInstance();
						Date c = cal.getTime();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
						String formattedDate = df.format(c);
						fromDateStr = formattedDate;
						// First available searches a 20-day window starting today, so today's date
						// gives a ToDate 20 days later.
						cal.add(Calendar.DAY_OF_MONTH, 20);
						toDateStr = df.format(cal.getTime());
					} else if (dateStr.equalsIgnoreCase("tomorrow")) {
						Calendar cal = Calendar.getInstance();
						Date c = cal.getTime();
						// Tomorrow uses the same day for both ends, one day after today.
						cal.add(Calendar.DAY_OF_YEAR, 1);
						c = cal.getTime();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
						fromDateStr = df.format(c);
						toDateStr = df.format(c);
					} else if (dateStr.equalsIgnoreCase("thisweek")) {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						Calendar cal = Calendar.getInstance();
						Date c = cal.getTime();
						String formattedDate = df.format(c);
						fromDateStr = formattedDate;
						// "This week" runs from today through today plus 7 days.
						cal.add(Calendar.DAY_OF_MONTH, 7);
						toDateStr = df.format(cal.getTime());
						Log.d("$$$$$$$$$$$$$$$$",
								"onItemSelected: ---> " + toDateStr);
					}
					dateLayout.setVisibility(View.GONE);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		showTimes
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				timeStr = times[showTimes.getSelectedItemPosition()].replace(
						" ", "").toLowerCase();
				if (timeStr.equals("custom")) {
					timeLayout.setVisibility(View.VISIBLE);
					// A custom window sends an empty time_type on the JSON path and relies on the
					// from/to times read from the buttons.
					timeTypeStr = "";
				} else {
					// The preset windows in 24-hour time are morning 10:00–12:00, afternoon
					// 12:00–17:00, evening 17:00–22:00 and any time 10:00–22:00. The JSON path
					// sends these along with the matching time_type.
					if (timeStr.startsWith("morning")) {
						fromTimeStr = "10:00";
						toTimeStr = "12:00";
						timeTypeStr = "morning";
					} else if (timeStr.startsWith("afternoon")) {
						fromTimeStr = "12:00";
						toTimeStr = "17:00";
						timeTypeStr = "afternoon";
					} else if (timeStr.startsWith("evening")) {
						fromTimeStr = "17:00";
						toTimeStr = "22:00";
						timeTypeStr = "evening";
					} else {
						fromTimeStr = "10:00";
						toTimeStr = "22:00";
						timeTypeStr = "anytime";
					}
					timeLayout.setVisibility(View.GONE);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	/**
	 * Opens a 24-hour picker set to the current time and writes the choice onto the button as
	 * zero-padded HH:mm. For example, hour 9 and minute 5 become "09:05", the form the custom
	 * search reads back.
	 */
	void setTime(final Button timeBtns) {

		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);

		TimePickerDialog tpd = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int selectedHour,
					int selectedMinute) {
				String sHour = "";
				if (selectedHour < 10) {
					sHour = "0" + selectedHour;
				} else {
					sHour = selectedHour + "";
				}
				String sMin = "";
				if (selectedMinute < 10) {
					sMin = "0" + selectedMinute;
				} else {
					sMin = selectedMinute + "";
				}
				timeBtns.setText(sHour + ":" + sMin);

			}
		}, hour, minute, true);
		tpd.setTitle("Select Time");
		tpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		tpd.show();
	}

	/**
	 * Opens a date picker starting at today and writes yyyy-MM-dd onto the button. A range whose
	 * From comes after its To is then rejected.
	 */
	private void setDate(final Button dateBtns) {
		Calendar newCalendar = Calendar.getInstance();
		DatePickerDialog d = new DatePickerDialog(this, R.style.CustomDatePickerDialog,
				new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// The picker reports months from 0, so index 2 becomes "03". Single-digit days are
				// padded the same way, 5 becoming "05".
				monthOfYear = monthOfYear + 1;
				String month = "", day = "";
				if (monthOfYear < 10)
					month = "0" + monthOfYear;
				else
					month = "" + monthOfYear;
				if (dayOfMonth < 10)
					day = "0" + dayOfMonth;
				else
					day = "" + dayOfMonth;
				dateBtns.setText(year + "-" + month + "-" + day);
				// The check runs only when the other button already holds a date. A positive
				// compareDates result is treated as From being after To, and it resets the button
				// just set to its placeholder word.
				int i = dateBtns.getId();
				if (i == R.id.fromDate) {
					if (!toDate.getText().toString()
							.equalsIgnoreCase("To"))
						if (Globals.compareDates(
								fromDate.getText().toString(),
								toDate.getText().toString()) > 0) {
							Utils.showIosAlert((Activity) ctx, "",
									"To Date should be greater than From Date.");
							dateBtns.setText("From");
						}
				} else if (i == R.id.toDate) {
					if (!fromDate.getText().toString()
							.equalsIgnoreCase("From"))
						if (Globals.compareDates(
								fromDate.getText().toString(),
								toDate.getText().toString()) > 0) {
							Utils.showIosAlert((Activity) ctx, "",
									"To Date should be greater than From Date.");
							dateBtns.setText("To");
						}
				}
			}

		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
		newCalendar.get(Calendar.DAY_OF_MONTH));
		// Setting the minimum to now stops days before today from being picked.
		d.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
		d.setTitle("Select Date");
		d.show();
	}

	/**
	 * Parses a JSON slot response into availableAppts. Each slot becomes one row, and rows come in
	 * groups of num_services that are booked together.
	 */
	private void extractDataFromResponse(String result) {

		try {
			// The old results are cleared and shown as gone before parsing. A failed parse
			// therefore leaves an empty or partial list, not the previous search.
			availableAppts.clear();
			adapter.notifyDataSetChanged();

			JSONObject jobj = new JSONObject(result);
			// num_services, slots and every field read without a has() check are required. A
			// missing one throws, and the slots parsed before it stay in the list.
			dividerCount = jobj.getInt("num_services");
			JSONArray slots = jobj.getJSONArray("slots");

			for (int i = 0; i < slots.length(); i++) {
				JSONObject slot = slots.getJSONObject(i);
				AvailableApptsObj availObj = new AvailableApptsObj();
				availObj.setSlotId(slot.getInt("slot_id"));
				availObj.setDuration(slot.getInt("duration"));
				availObj.setCmfinishtime(slot.getString("end_time"));
				availObj.setCmstarttime(slot.getString("start_time"));
				availObj.setAddOnServiceId(slot.getString("addon_service"));


				availObj.setDisplayStartTime(slot.getString("display_start_time"));
				availObj.setDdate(slot.getString("display_date"));
				availObj.setDisplayEndTime(slot.getString("display_end_time"));

				availObj.setEmployee(slot.getString("employee_name"));
				availObj.setIempid(slot.getString("employee_id"));
				availObj.setIservid(slot.getString("service_id"));

				availObj.setNprice(slot.getString("price"));


				availObj.setService(slot.getString("service_name"));
				availObj.setMemberPrice(slot.getString("member_price"));
				availObj.setNonmemberPrice(slot.getString("non_member_price"));
				// staff_requested and intro_price are optional. When they are absent the object
				// keeps whatever default it holds.
				if (slot.has("staff_requested")) {
					availObj.setStaffRequested(slot.getBoolean("staff_requested"));
				}
				if (slot.has("intro_price")) {
					availObj.setIntroPrice(slot.getString("intro_price"));
				}

				availableAppts.add(availObj);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();

		// An empty list after parsing, whether the response had no slots or parsing failed early,
		// produces the no-appointments alert.
		if (availableAppts.size() == 0) {
			Utils.showIosAlert((Activity) ctx, "",
					"No available appointments found. Please check with another date/time");
		}
	}


	/**
	 * The spinner shows its closed state with spinner_item and its open list with
	 * bookonline_spinner_item.
	 */
	void setSpinnerValues(String[] vals, Spinner spinner) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				R.layout.spinner_item, vals);
		adapter.setDropDownViewResource(R.layout.bookonline_spinner_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * The form-path search. It shows a progress dialog, posts postValues off the main thread to
	 * the scan URL with the salon id appended, and fills availableAppts from the openings array.
	 */
	class CheckAvailability extends AsyncTask<Void, String, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ctx);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return ServerMethod.scanAvaibaleAppts(
					Globals.URL_SCAN_AVAIL_APPTS + Globals.loadSalonIdFromSP(ctx),
					postValues);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("book online scan " + result);
			pd.dismiss();
			// Clearing before parsing means a response that cannot be parsed leaves the list empty
			// and leads to the alert below.
			availableAppts.clear();
			try {
				JSONObject jobj = new JSONObject(result);
				dividerCount = jobj.getInt("num_services");
				JSONArray openings = jobj.getJSONArray("openings");

				for (int i = 0; i < openings.length(); i++) {
					JSONObject opening = openings.getJSONObject(i);
					AvailableApptsObj availObj = new AvailableApptsObj();
					availObj.setCday(opening.getString("cday"));
					availObj.setCmfinishtime(opening.getString("cmfinishtime"));
					availObj.setCmstarttime(opening.getString("cmstarttime"));
					availObj.setDdate(opening.getString("ddate"));
					availObj.setEmployee(opening.getString("employee"));
					availObj.setIappttype(opening.getString("iappttype"));
					availObj.setIempid(opening.getString("iempid"));
					availObj.setIgenderid(opening.getString("igenderid"));
					availObj.setIresourceid(opening.getString("iresourceid"));
					availObj.setIservid(opening.getString("iservid"));
					availObj.setNchoiceno(opening.getString("nchoiceno"));
					availObj.setNfinishlen(opening.getString("nfinishlen"));
					availObj.setNgaplen(opening.getString("ngaplen"));
					// The row's price comes from m_display_price. member_price and nonmember_price
					// are the values the adapter shows on this path.
					availObj.setNprice(opening.getString("m_display_price"));
					availObj.setNstartlen(opening.getString("nstartlen"));
					availObj.setService(opening.getString("service"));
					availObj.setMemberPrice(opening.getString("member_price"));
					availObj.setNonmemberPrice(opening.getString("nonmember_price"));
					availableAppts.add(availObj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
			if (availableAppts.size() == 0)
				Utils.showIosAlert((Activity) ctx,
						"",
						"No available appointments found. Please check with another date/time");

		}
	}

	/**
	 * The form-path booking. It posts the postValues that a book button has just built, and the
	 * response's status decides success.
	 */
	class Book extends AsyncTask<Void, String, String> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ctx);
			pd.setMessage("Loading...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			return ServerMethod.bookAppt(Globals.URL_BOOK
					+ Globals.loadSalonIdFromSP(ctx), postValues);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pd != null)
				pd.dismiss();
			System.out.println("book online: " + result);
			try {
				JSONObject jobj = new JSONObject(result);
				// Only status 1 counts as booked. Any other status, or a response that cannot be
				// parsed, shows the retry alert.
				if (jobj.getInt("status") == 1) {
					// A reschedule returns the raw response to the caller and closes this screen.
					if (isReSchedule) {
						Intent i = new Intent();
						i.putExtra("result", result);
						setResult(RESULT_OK, i);
						finish();
					} else {
						// A rebook's caller reloads its list on this result.
						setResult(RESULT_OK);
						// BookOnline.ctx is finished as well when it is set, so going back after
						// the confirmation does not return to that screen. If the response text
						// contains AppointmentId, that id is appended to the message.
						if (BookOnline.ctx != null)
							((Activity) BookOnline.ctx).finish();
						if (result.contains("AppointmentId"))
							Utils.showIosAlertAndGoBack(
									(Activity) ctx,
									"",
									jobj.optString("message", "Appointment booked") + " "
											+ jobj.getString("AppointmentId"),
											false);
						else
							Utils.showIosAlertAndGoBack((Activity) ctx, "",
									jobj.optString("message", "Appointment booked"), false);

					}
				} else {
					Utils.showIosAlert((Activity) ctx, "",
							"Please try again later");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert((Activity) ctx, "", "Please try again later");
			}

		}

	}

	/**
	 * Builds one row per available slot and puts the book button on the last row of each group.
	 * The button gathers the whole group and starts the booking on the active path.
	 */
	class ApptAdapter extends BaseAdapter {

		LayoutInflater li;

		ApptAdapter(Context ctx) {
			li = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return availableAppts.size();
		}

		/**
		 * The position itself serves as item and id. The rows read availableAppts directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		TextView dateTime, service, price;
		Button bookBtn;
		View line;

		private JsonArray employeePostDataArray;

		private JsonObject postData;

		/**
		 * Accepts only unsigned decimal text such as "12" or "12.50". "-1" and "$12" do not match.
		 */
		private boolean isParsableToFloat(String input) {
			return input.matches("\\d+(?:\\.\\d+)?");
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, and the view fields below are overwritten
			// each time. The click listener reads the captured position, never those fields.
			View row = li.inflate(R.layout.bookonline_appt_item, null);
			dateTime = (TextView) row.findViewById(R.id.date_time);
			service = (TextView) row.findViewById(R.id.service);
			price = (TextView) row.findViewById(R.id.price);
			bookBtn = (Button) row.findViewById(R.id.bookBtn);
			line = row.findViewById(R.id.line);
			// With dividerCount 3, (position + 1) % 3 is zero at rows 2, 5, 8 and so on, so each
			// third row ends a group with a button and a divider line. With 1, every row gets a
			// button and no line. With 0 or less, the layout's default visibility stands.
			if (dividerCount > 1) {
				if ((position + 1) % dividerCount == 0) {
					bookBtn.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}
			} else if (dividerCount == 1) {
				bookBtn.setVisibility(View.VISIBLE);
			}

			if (Globals.loadPreferences(BookConfirm.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY")) {
				// Add-on rows hide their date and time, so the time appears only on the row of the
				// main service.
				if (TextUtils.isEmpty(availableAppts.get(position).getAddOnServiceId())) {
					dateTime.setVisibility(View.VISIBLE);
					dateTime.setText(availableAppts.get(position).getDdate() + "\n" + availableAppts.get(position).getDisplayStartTime());
				} else {
					dateTime.setVisibility(View.GONE);
				}

				service.setText(availableAppts.get(position).getService() + " with " + availableAppts.get(position).getEmployee());
				// The intro price line appears only when its value parses and is above zero. A
				// non-empty value that does not match isParsableToFloat sets no price text at all.
				if (TextUtils.isEmpty(availableAppts.get(position).getIntroPrice())) {
					price.setText("Member: " + availableAppts.get(position).getMemberPrice() + "\n" + "\nNon-Member: " + availableAppts.get(position).getNonmemberPrice());
				} else {
					String introPrice = availableAppts.get(position).getIntroPrice();
					if (isParsableToFloat(introPrice)) {

						Double introPriceValue = Double.parseDouble(introPrice);
						if (introPriceValue > 0) {
							price.setText("Member: " + availableAppts.get(position).getMemberPrice()
									+ "\n" + "\nNon-Member: " + availableAppts.get(position).getNonmemberPrice()
									+ "\n" + "\nIntro Price: " + availableAppts.get(position).getIntroPrice());
						} else {
							price.setText("Member: " + availableAppts.get(position).getMemberPrice()
									+ "\n" + "\nNon-Member: " + availableAppts.get(position).getNonmemberPrice());
						}
					}
				}
			} else {
				// cmstarttime is read as HHmm in its first four characters. For example, "1430"
				// becomes "14:30" and is shown as "02:30 PM" under the date reformatted to MMM dd,
				// yyyy.
				dateTime.setText(Globals.formatDateStr(availableAppts.get(position)
						.getDdate(), "yyyy-MM-dd", "MMM dd, yyyy")
						+ "\n"
						+ convetTo12format(availableAppts.get(position).getCmstarttime().substring(0, 2) + ":" + availableAppts.get(position).getCmstarttime().substring(2, 4)));
				service.setText(availableAppts.get(position).getService() + " with "
						+ availableAppts.get(position).getEmployee());
				price.setText("Member: "
						+ availableAppts.get(position).getMemberPrice()
						+ "\n"
						+ "\nNon-Member: "
						+ availableAppts.get(position).getNonmemberPrice());

			}
			// The screen-reader label reuses the date and time text just set on this row.
			bookBtn.setContentDescription("book now appointment at "
					+ dateTime.getText().toString());
			bookBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Log.d("MainActivity", "onClick:Bookcontent " + dividerCount);
					// Both paths start from an empty postValues. The JSON path leaves it empty and
					// builds postData in the adapter's fields, which bookNowApiCall then reads.
					postValues.clear();
					if (Globals.loadPreferences(BookConfirm.this, "INTEGRATION_TYPE_STR").equalsIgnoreCase("MINDBODY")) {
						postData = new JsonObject();
						employeePostDataArray = new JsonArray();
						try {
							postData.addProperty("Api-Key", "YOUR_API_KEY");
							postData.addProperty("client_id", clientId);
							postData.addProperty("client_email", Globals.loadPreferences(ctx, "email"));
							postData.addProperty("client_name", Globals.loadPreferences(ctx, "name"));
							postData.addProperty("salon_id", Globals.loadSalonIdFromSP(ctx));
							postData.addProperty("service_type", "raw_json");
							postData.addProperty("device_type", "android");
							postData.addProperty("slc_id", Globals.loadPreferences(BookConfirm.this, "slc_id"));
							// JsonObject keeps one value per key, so this client_email replaces
							// the one set from the email preference above.
							postData.addProperty("client_email", Utils.loadPreferences(BookConfirm.this, "reviewEmail"));

							// The group for a button at row position starts dividerCount - 1 rows
							// earlier. With dividerCount 3, tapping row 5 sends rows 3, 4 and 5 as
							// one booking, in list order.
							for (int i = position - (dividerCount - 1); i < position + 1; i++) {
								JsonObject postObject = new JsonObject();

								if (i <= position) {
									Log.i("MainActivity", i + " <--j--onClick: --position-> " + position);

									postObject.addProperty("client_id", clientId);
									postObject.addProperty("duration", availableAppts.get(i).getDuration());
									postObject.addProperty("start_time", availableAppts.get(i).getCmstarttime());
									postObject.addProperty("finish_time", availableAppts.get(i).getCmfinishtime());
									postObject.addProperty("employee_id", availableAppts.get(i).getIempid());
									postObject.addProperty("service_id", availableAppts.get(i).getIservid());
									postObject.addProperty("staff_requested", availableAppts.get(i).isStaffRequested());
									// Rows without an add-on send an empty addon_service, so the
									// key is always present.
									if (TextUtils.isEmpty(availableAppts.get(i).getAddOnServiceId())) {
										postObject.addProperty("addon_service", "");
									} else {
										postObject.addProperty("addon_service", availableAppts.get(i).getAddOnServiceId());
									}
									employeePostDataArray.add(postObject);
								}
							}

							postData.add("details", employeePostDataArray);
							Log.i("MainActivity", "onPreExecute: --> " + postData.toString());
							bookNowApiCall();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						int i = 0;
						String startLengths = null;
						String gapLengths = null;
						String finishLengths = null;
						String appointmentType = null;
						String checkIn = null;
						String checkOut = null;
						String resourceIds = null;
						String gendersIds = null;
						// This local employeeIds hides the field of the same name. EmployeeIds
						// sends the group's per-row employees, while SelectedEmployees below sends
						// the field kept from the search.
						String employeeIds = null;
						// Same grouping as the JSON path: the rows from position - (dividerCount - 1)
						// through position are joined field by field. Position k in each comma list
						// always comes from the same row.
						i = position - (dividerCount - 1);
						for (int j = i; j < position + 1; j++) {
							System.out.println("book confirm pos: " + j);
							if (startLengths == null) {
								startLengths = availableAppts.get(j).getNstartlen();
								gapLengths = availableAppts.get(j).getNgaplen();
								finishLengths = availableAppts.get(j).getNfinishlen();
								appointmentType = availableAppts.get(j).getIappttype();
								checkIn = availableAppts.get(j).getCmstarttime();
								checkOut = availableAppts.get(j).getCmfinishtime();
								resourceIds = availableAppts.get(j).getIresourceid();
								employeeIds = availableAppts.get(j).getIempid();
								gendersIds = availableAppts.get(j).getIgenderid();
							} else {
								startLengths += ","
										+ availableAppts.get(j).getNstartlen();
								gapLengths += ","
										+ availableAppts.get(j).getNgaplen();
								finishLengths += ","
										+ availableAppts.get(j).getNfinishlen();
								appointmentType += ","
										+ availableAppts.get(j).getIappttype();
								checkIn += ","
										+ availableAppts.get(j).getCmstarttime();
								checkOut += ","
										+ availableAppts.get(j).getCmfinishtime();
								resourceIds += ","
										+ availableAppts.get(j).getIresourceid();
								employeeIds += ","
										+ availableAppts.get(j).getIempid();
								gendersIds += ","
										+ availableAppts.get(j).getIgenderid();
							}

						}
						// A reschedule repeats the same past_* fields and salon_id that the search
						// sent, so the booking replaces the old appointment.
						if (isReSchedule) {
							postValues.add(new BasicNameValuePair(
									"past_ClientId", clientId));
							postValues.add(new BasicNameValuePair("past_ap_id",
									millObj.getAp_id()));
							postValues.add(new BasicNameValuePair("past_apd_id",
									millObj.getApd_id()));
							postValues.add(new BasicNameValuePair(
									"past_staff_id", millObj.getStaff_id()));
							postValues.add(new BasicNameValuePair("salon_id",
									Globals.loadSalonIdFromSP(ctx) + ""));
						}
						// serviceIds is the field set by the last search or by the rebook start,
						// not a value taken from the group's rows.
						postValues.add(new BasicNameValuePair("ServiceIds",
								serviceIds));
						postValues.add(new BasicNameValuePair("EmployeeIds",
								employeeIds));
						postValues.add(new BasicNameValuePair("StartLength",
								startLengths));
						postValues.add(new BasicNameValuePair("GapLength",
								gapLengths));
						postValues.add(new BasicNameValuePair("FinishLength",
								finishLengths));
						postValues.add(new BasicNameValuePair(
								"AppointmentType", appointmentType));

						postValues.add(new BasicNameValuePair("CheckInTime",
								checkIn));
						postValues.add(new BasicNameValuePair("CheckOutTime",
								checkOut));
						postValues.add(new BasicNameValuePair("ResourceId",
								resourceIds));
						postValues.add(new BasicNameValuePair("Genderid",
								gendersIds));
						postValues.add(new BasicNameValuePair(
								"SelectedEmployees", BookConfirm.this.employeeIds));

						// The appointment date comes from the tapped row, which is the last row of
						// its group.
						postValues.add(new BasicNameValuePair(
								"AppointmentDate", availableAppts.get(position)
								.getDdate()));

						postValues.add(new BasicNameValuePair("ClientId",
								clientId));
						postValues.add(new BasicNameValuePair("slc_id", slcID));
						System.out.println("book confirm: " + postValues.toString());
						new Book().execute();
					}

				}

				// Posts postData asynchronously through Retrofit while a progress dialog shows.
				// Retrofit on Android runs these callbacks on the main thread, so they can touch
				// dialogs directly.
				private void bookNowApiCall() {

					ApiRequest apiService = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
					final ProgressDialog dialog = new ProgressDialog(BookConfirm.this);

					dialog.setMessage("Loading...");
					dialog.show();

					Utils.log(BookConfirm.this, "Book API :: Globals.URL_BOOK_NOW_STAGING : " + Globals.URL_BOOK_NOW_STAGING);
					Utils.log(BookConfirm.this, "Book API :: postData : " + postData);

					Call<JsonObject> call = apiService.bookNow(Globals.URL_BOOK_NOW_STAGING, postData);
					call.enqueue(new Callback<JsonObject>() {

						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							try {
								if (response.body() != null) {
									Utils.log(BookConfirm.this, "Book API :: response : " + response);
									// The body must hold a boolean status and, on both outcomes, a
									// message. A missing key throws and ends in the generic alert
									// in the catch.
									if (response.body().get("status").getAsBoolean()) {
										Utils.log(BookConfirm.this, "Book API :: Response : " + response.body());

										AlertDialog.Builder builder = new AlertDialog.Builder(BookConfirm.this);
										builder.setMessage(response.body().get("message").getAsString());
										builder.setCancelable(false);
										// The dialog cannot be cancelled, and OK opens SpaHome in
										// a new task that clears every screen stacked behind it.
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {
												Intent home = new Intent(BookConfirm.this, SpaHome.class);
												home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
												startActivity(home);
											}
										});

										builder.show();
									} else {
										Toast.makeText(BookConfirm.this, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
									}
								} else {
									Utils.showIosAlert(BookConfirm.this, null, "Response body is null.");
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								Utils.showIosAlert(BookConfirm.this, null, "Something went wrong. Please try again later");
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							Utils.showIosAlert(BookConfirm.this, null, "Something went wrong. Please try again later");
						}
					});
				}
			});
			return row;
		}
	}

	/**
	 * Turns HH:mm into hh:mm a. For example, "09:30" becomes "09:30 AM" and "17:05" becomes "05:05
	 * PM", with the AM/PM text following the default locale.
	 */
	String convetTo12format(String time) {
		String time2 = null;
		try {
			SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
			Date _24HourDt = _24HourSDF.parse(time);
			SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
			time2 = _12HourSDF.format(_24HourDt);
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that does not parse is returned unchanged, so the row still shows something.
			time2 = time;
		}
		return time2;
	}

	/**
	 * The JSON-path search. Its work happens in onPreExecute on the main thread, which builds
	 * postData and starts an asynchronous Retrofit call, while doInBackground and onPostExecute do
	 * nothing.
	 */
	class FetchSlots extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		private JsonArray employeePostDataArray;

		private JsonObject postData;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			postData = new JsonObject();
			employeePostDataArray = new JsonArray();
			try {
				postData.addProperty("Api-Key", "YOUR_API_KEY");
				postData.addProperty("FromDate", fromDateStr);
				postData.addProperty("FromTime", fromTimeStr);
				postData.addProperty("ToDate", toDateStr);
				postData.addProperty("ToTime", toTimeStr);
				postData.addProperty("client_id", clientId);
				postData.addProperty("time_type", timeTypeStr);
				postData.addProperty("salon_id", Globals.loadSalonIdFromSP(ctx));
				postData.addProperty("service_type", "raw_json");
				postData.addProperty("device_type", "android");
				postData.addProperty("slc_id", Globals.loadPreferences(BookConfirm.this, "slc_id"));
				postData.addProperty("client_email", Utils.loadPreferences(BookConfirm.this, "reviewEmail"));
				// A rebook or reschedule sends exactly one details entry, with no add-on.
				if (isRebook || isReSchedule) {
					// A rebook or reschedule searches the appointment's own service and staff.
					JsonObject postObject = new JsonObject();
					postObject.addProperty("EmployeeId", millObj.getStaff_id());
					postObject.addProperty("ServiceId", millObj.getService_id());
					postObject.addProperty("addon_service", "");
					employeePostDataArray.add(postObject);
				} else if (selectedApptsList.size() > 0) {
					for (int i = 0; i < selectedApptsList.size(); i++) {
						JsonObject postObject = new JsonObject();
						if (selectedApptsList.get(i).isAddOn()) {
							postObject.addProperty("EmployeeId", selectedApptsList.get(i).getEmployeeId());
							postObject.addProperty("ServiceId", selectedApptsList.get(i).getServiceId());
							postObject.addProperty("addon_service", selectedApptsList.get(i).getAddOnParentServiceId());
						} else {
							postObject.addProperty("EmployeeId", selectedApptsList.get(i).getEmployeeId());
							postObject.addProperty("ServiceId", selectedApptsList.get(i).getServiceId());
							postObject.addProperty("addon_service", "");

						}
						employeePostDataArray.add(postObject);
					}
				}
				postData.add("details", employeePostDataArray);

				Log.i("MainActivity", "onPreExecute: --> " + postData.toString());
				// The request is started here, so the whole search runs from onPreExecute, and the
				// result arrives later in the callback below.
				fetchSlotsApiCall();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		private void fetchSlotsApiCall() {

			ApiRequest apiService = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
			final ProgressDialog dialog = new ProgressDialog(BookConfirm.this);
			dialog.setMessage("Loading...");
			dialog.show();
			// postData is built before this call and is not changed while it runs.
			Call<JsonObject> call = apiService.fetchSlots(Globals.URL_FETCH_SLOTS_STAGING, postData);
			try {
				call.enqueue(new Callback<JsonObject>() {

					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						try {
							if (dialog != null && dialog.isShowing()) {
								dialog.cancel();
							}
							if (response != null && response.body() != null) {
								// Success needs a status key set to true. Otherwise the server's
								// message is shown, and a missing message throws into the catch
								// below.
								if (response.body().has("status") && response.body().get("status").getAsBoolean()) {
									String responseString = response.body().toString();
									// The Gson body is turned back into text because
									// extractDataFromResponse parses it again with org.json.
									extractDataFromResponse(responseString);
									Log.e("MainActivity", "onResponse: ---> " + responseString);
								} else {
									Utils.showIosAlert(BookConfirm.this, null, response.body().get("message").getAsString());
								}
							} else {
								Utils.showIosAlert(BookConfirm.this, null, "Something went wrong. Please try again later");
							}
						} catch (Exception ex) {
							// The dialog is cancelled again here because an exception can occur
							// before the cancel at the top of this method has run.
							if (dialog != null && dialog.isShowing()) {
								dialog.cancel();
							}
							ex.printStackTrace();
							Utils.showIosAlert(BookConfirm.this, null, "Something went wrong. Please try again later");
						}
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						if (dialog != null && dialog.isShowing()) {
							dialog.cancel();
						}
						Utils.showIosAlert(BookConfirm.this, null, "Something went wrong. Please try again later");
					}
				});

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}
}
