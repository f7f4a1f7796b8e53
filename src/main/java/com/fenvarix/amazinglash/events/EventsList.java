/*
 * Fetches one module's events from the server and shows them both as a list and as marked days on
 * a month calendar grid. onCreate reads module_id and title from the intent, builds the grid and
 * list, and starts DownloadEvents. DownloadEvents clears eventList and shows a blocking dialog,
 * fetches the body on a background thread, then parses each JSON entry into an EventObj and
 * redraws the list and calendar. Tapping a grid day filters eventList into dayEventList by
 * start-date string, and the previous and next arrows move month before refreshCalendar redraws.
 * calendarUpdater copies each event's start date into items so the calendar adapter can mark those
 * days.
 */
package com.fenvarix.amazinglash.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the fetched events as a list above a month grid. eventList holds every valid event;
 * dayEventList holds the events of the tapped day, and which selects the list that row clicks
 * index into.
 */
public class EventsList extends Activity {
	ListView list;
	public static ArrayList<EventObj> eventList;
	EventsAdapter adapter;
	String id;
	int module_id;
	Context ctx;
	public ArrayList<String> items;
	String titleStr="";
	/**
	 * month is the month the grid and title show and is the only calendar the arrows move;
	 * itemmonth starts as a copy of it.
	 */
	public GregorianCalendar month, itemmonth;
	public static int EVENT_ID;
	public Handler handler;
	ArrayList<EventObj> dayEventList = new ArrayList<EventObj>();
	public CalendarAdapter cadapter;
	String[] months={"Jan","Feb","Mar","Apr","May","June","July","Aug","Sept","Oct","Nov","Dec"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_list);
		ctx = this;
		// Messages starts this screen with no extras: it then shows the salon's first events module.
		if (getIntent().getExtras() == null && !Globals.events.isEmpty()) {
			// Writing the extras into the activity's own intent lets the two reads below work the
			// same way as a normal launch.
			getIntent().putExtra("module_id", Globals.events.get(0).getModule_id()).putExtra("title", Globals.events.get(0).getModule_name());
		}
		module_id = getIntent().getExtras().getInt("module_id");
		titleStr = getIntent().getExtras().getString("title");

		// This changes the default locale for the whole process, not only for this screen.
		Locale.setDefault(Locale.US);

		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();

		items = new ArrayList<String>();
		cadapter = new CalendarAdapter(this, month);

		//SET CUSTOM CELL LAYOUT		
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(cadapter);
		handler = new Handler();
		// The posted runnable runs only after onCreate returns, by which point eventList has
		// been assigned below.
		handler.post(calendarUpdater);

		TextView title  = (TextView) findViewById(R.id.ctitle);
		// The title shows the full month name followed by the four-digit year.
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));  

		RelativeLayout previous  = (RelativeLayout) findViewById(R.id.previous);

		previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				setPreviousMonth();
				refreshCalendar();
			}
		});

		RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				setNextMonth();
				refreshCalendar();

			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				((CalendarAdapter) parent.getAdapter()).setSelected(v);
				// Grid cells hold "yyyy-MM-dd" strings; the third dash-separated part is the day,
				// and leading zeros are stripped so "07" parses as 7.
				String selectedGridDate = CalendarAdapter.dayString.get(position);
				String seleDate = selectedGridDate;
				selectedGridDate = selectedGridDate.split("-")[2].replaceFirst("^0*", "");
				int gridvalue = Integer.parseInt(selectedGridDate);
				dayEventList.clear();
				// Matching compares whole strings, so an event only lands on a day when its start
				// date is in exactly the grid's "yyyy-MM-dd" form.
				for (int i = 0; i < eventList.size(); i++) {
					if(seleDate.equalsIgnoreCase(eventList.get(i).getStartDate()) )
						dayEventList.add(eventList.get(i));
				}
				refresh(dayEventList);
				// From here on, list rows index into dayEventList, not eventList.
				which=1;
				// A high day number in the first eight cells or a low one past cell 28 is treated
				// as a day of the neighbouring month, and the grid moves there; for example,
				// tapping 30 at position 3 steps back one month.
				if (gridvalue > 10 && position < 8) {
					setPreviousMonth();
					refreshCalendar();
				} else if (gridvalue < 7 && position > 28) {
					setNextMonth();
					refreshCalendar();
				}

				((CalendarAdapter) parent.getAdapter()).setSelected(v);



			}
		});

		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, titleStr);

		// Each new activity instance replaces the static list; DownloadEvents fills this same
		// object, so the adapter built from it sees the additions.
		eventList = new ArrayList<EventObj>();
		list = (ListView) findViewById(R.id.list);

		refresh(eventList);
		new DownloadEvents().execute();

		// This screen reuses a layout that includes a cart button, which is hidden here.
		Button cart = (Button) findViewById(R.id.cart);
		cart.setVisibility(View.GONE);
		cart.setOnClickListener(listener);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				Intent i=null;
				if(which == 1)
				{
					EventObj event = dayEventList.get(position);{
						i = new Intent(ctx, EventDesc.class);
						i.putExtra("title", event.getName());
						// The start date is reformatted to "MMM dd, yyyy"; for an event that ends
						// on its start day the text reads "start date, start time to end time",
						// then a blank line, then the description.
						i.putExtra("desc", Globals.formatDateStr(event.getStartDate(),"yyyy-MM-dd","MMM dd, yyyy")+", "+ event.getStartTime()+" to "+getFormattedEndDate(event) + event.getEndTime() + "\n\n" + event.getDesc());
						i.putExtra("content", event.getDesc());
						i.putExtra("beginTime", event.getStartDate() + " " + event.getStartTime());
						i.putExtra("endTime", event.getStartDate()+" "+ event.getEndTime());
						i.putExtra("image", event.getImage());
						startActivity(i);
					}
				} else {
					EventObj event = eventList.get(position);{
						i = new Intent(ctx, EventDesc.class);
						i.putExtra("title", event.getName());
						i.putExtra("desc", Globals.formatDateStr(event.getStartDate(),"yyyy-MM-dd","MMM dd, yyyy")+", "+ event.getStartTime()+" to "+getFormattedEndDate(event) + event.getEndTime() + "\n\n" + event.getDesc());
						i.putExtra("content", event.getDesc());
						i.putExtra("beginTime", event.getStartDate() + " " + event.getStartTime());
						i.putExtra("endTime", event.getStartDate() + " " + event.getEndTime());
						i.putExtra("image", event.getImage());
						startActivity(i);
					}
				}
			}
		});
	}

	/**
	 * Returns the end date as "MMM dd, yyyy, ", with a trailing comma and space, only when it is
	 * non-empty and differs from the start date; otherwise it returns "", so the description shows
	 * a single date.
	 */
	private String getFormattedEndDate(EventObj event) {
		if(!TextUtils.isEmpty(event.getEndDate()) && !event.getEndDate().equals(event.getStartDate()))
		{
			return Globals.formatDateStr(event.getEndDate(),"yyyy-MM-dd","MMM dd, yyyy") + ", ";
		}
		return "";
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {

		}
	};

	int which=0;
	/**
	 * A new adapter is built over the given list on every call, so whichever list is passed
	 * becomes the list's backing data.
	 */
	private void refresh(ArrayList<EventObj> eventList) {
		adapter = new EventsAdapter(this, eventList);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	class DownloadEvents extends AsyncTask<String, String, String> {
		ProgressDialog pd;

		/**
		 * Runs on the UI thread; an empty response covers both a failed fetch and an empty body,
		 * because doInBackground turns exceptions and null into "".
		 */
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			pd.dismiss();

			if(response == null || response.length() == 0){
				Utils.showIosAlert(EventsList.this, "Error", "Error connecting to the server. Please try again later." );
				return;
			}

			JSONArray jarr;
			try {
				jarr = new JSONArray(response);
				// An empty JSON array shows an alert and leaves the screen.
				if(jarr.length() == 0){
					Utils.showIosAlertAndGoBack(EventsList.this, "Events", "No entries found." );
					return;
				}

				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jobj = jarr.getJSONObject(i);
					EventObj event = new EventObj();
					// A missing key makes getString throw, which ends the loop and shows the error
					// alert; events added before that point remain in eventList.
					event.setName(jobj.getString("event_name"));
					event.setDesc(jobj.getString("event_description"));
					event.setStartTime(jobj.getString("event_st_time"));
					event.setEndTime(jobj.getString("event_end_time"));
					event.setImage(jobj.getString("event_image"));

					String eventDate=jobj.getString("event_date");
					String eventRepeatEndDate = jobj.getString("event_end_date");
					event.setStartDate(eventDate);
					event.setEndDate(eventRepeatEndDate);


					// The start date is only parsed to check that it is valid, and the parsed
					// value is discarded.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
					try {
						// events whose date cannot be parsed are skipped
						formatter.parse(eventDate);
						eventList.add(event);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// The list now shows the full eventList again, so clicks must index it.
				which=0;
				refresh(eventList);
				// Reposting calendarUpdater through refreshCalendar lets the grid mark the days of
				// the newly loaded events.
				refreshCalendar();	
			} catch (JSONException e) {
				e.printStackTrace();
				Utils.showIosAlert(EventsList.this, e.getMessage(), response);
			}

		}

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(EventsList.this);
			pd.setMessage("Loading..please wait...");

			pd.setCancelable(false);
			pd.show();
			// Clearing runs on the UI thread before the background fetch starts, so the list never
			// mixes old and new results.
			eventList.clear();
		}

		protected String doInBackground(String... params) {
			String sourceCode = "";
			try {
				// The URL is the events base, then the salon id stored in shared preferences, then
				// module_id, each followed by a slash; any exception is swallowed and leaves "".
				sourceCode = ServerMethod.getSourceCode(Globals.URL_EVENTS_DYN + Globals.loadSalonIdFromSP(ctx)
				+ "/" + module_id + "/");

			} catch (Exception e) {

			}
			return sourceCode != null ? sourceCode : "";
		}
	}

	protected void setNextMonth() {
		// In the last month of the year, the calendar jumps to the first month of the next year on
		// day 1; otherwise it adds one month.
		if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH),
					1);
		} else {
			month.add(GregorianCalendar.MONTH, 1);
		}

	}

	protected void setPreviousMonth() {
		// In the first month of the year, the calendar jumps to the last month of the previous
		// year on day 1; otherwise it subtracts one month.
		if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH),
					1);
		} else {
			month.add(GregorianCalendar.MONTH, -1);
		}

	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

	}

	/**
	 * items receives one start-date string per event, duplicates included, in eventList order.
	 * Each run also moves itemmonth forward one day per event, and that offset carries over
	 * between runs.
	 */
	public Runnable calendarUpdater = new Runnable() {

		public void run() {
			items.clear();
			DateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

			Log.v("eventsdebug",eventList.size()+"");
			for (int i = 0; i < eventList.size(); i++) {
				dateFormat.format(itemmonth.getTime());
				itemmonth.add(GregorianCalendar.DATE, 1);
				Log.v("eventsdebug",eventList.get(i).getStartDate()+"");
				items.add(eventList.get(i).getStartDate());

			}
			cadapter.setItems(items);
			cadapter.notifyDataSetChanged();
		}
	};

	/**
	 * refreshDays rebuilds the cells for the current month, and the posted updater then restores
	 * the event markers before the title is updated.
	 */
	public void refreshCalendar() {
		TextView title  = (TextView) findViewById(R.id.ctitle);

		cadapter.refreshDays();
		cadapter.notifyDataSetChanged();
		handler.post(calendarUpdater); 

		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));          
	}

	public void onDestroy() {
		super.onDestroy();
	}
}
