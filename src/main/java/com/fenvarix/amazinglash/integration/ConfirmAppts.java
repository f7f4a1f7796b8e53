/*
 * Shows the account menu: a list of labels that open other screens, and background tasks that
 * fetch account data from the server. onCreate reads saved credentials and ids from preferences,
 * seeds the local account table, builds the menu labels and, when online, starts DownloadReceipts,
 * which logs in and stores the last-receipt totals and service lines. Taps on rows in
 * ListItemAdater are routed by label for loyalty, profile, wallet and password, and by position
 * for the appointment lists, order history and service providers. Each AsyncTask shows a progress
 * dialog in onPreExecute, makes its server call in doInBackground, and cancels the dialog in
 * onPostExecute before showing an alert or starting the next screen.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.Staff2List;
import com.fenvarix.amazinglash.Staff2Obj;
import com.fenvarix.amazinglash.appointments.AppointmentList;
import com.fenvarix.amazinglash.changepassword.ChangesPassword;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.customviews.CustomProgressDialog;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.loyalty.LoyaltyMain;
import com.fenvarix.amazinglash.products.OrderList;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as its own click listener; onClick reacts to the myaccount and myaccount_confirmed
 * view ids.
 */
public class ConfirmAppts extends Activity implements android.view.View.OnClickListener{

	public static final String MY_PROFILE       = "My Profile";
	public static final String MY_WALLET        = "My Wallet";
	public static final String MY_Loyalty       = "Loyalty";
	public static final String CHANGEPASSWORD   = "Change Password";
	public static final String NOTIFICATION_SETTINGS = "Notification Settings";
 	/**
 	 * Static, so its value outlives this instance; onClick reads it to decide between opening
 	 * MillList and showing a "no reservations" alert.
 	 */
 	public static boolean hasAppointments;

    ArrayList<String> screenArray;
    ListView mListView;
    ListItemAdater adapter;
    ImageButton mMyAccount;
    Handler     handler;
    Context     ctx;
    ProgressDialog showProgress;
    LastReceiptDB  lrd;
    /**
     * Rows read from LastReceiptDB; onCreate replaces this list with the result of
     * getMyAccountData.
     */
    ArrayList<MillObj>   accountRows = new ArrayList<>();
    TextView _logout, _checkin;
    public static String client_slcid, clientId;
    /**
     * Static and true by default; onClick uses it to choose getPrescriptions over DownloadReceipts
     * for the myaccount id.
     */
    public static boolean isMillorBiz = true;
    /**
     * Loaded in onCreate from the "reviewEmail" and "reviewPassword" preferences and posted by
     * DownloadReceipts to log in.
     */
    String loginStr, passwordStr;
    String majorStr, minorStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccconfirmnew);
        // The activity itself, kept as a Context; the AsyncTasks cast it back to Activity for
        // alerts.
        ctx = this;

        showProgress=new ProgressDialog(ctx);
        showProgress.setMessage("Loading..");
        lrd = new LastReceiptDB(ctx);
        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, "My Account");
		Globals.sendToFirebase(ConfirmAppts.this, "MyAccount");

        _logout = header.getRightTextView();
        _logout.setText("Logout");
		loginStr    = Utils.loadPreferences(ctx, "reviewEmail");
		passwordStr = Utils.loadPreferences(ctx, "reviewPassword");


		// A failed read is printed and ignored, so the menu still builds when the local table
		// cannot be read.
		try {
            accountRows = lrd.getMyAccountData();
            // Seeds one row of six zeros when the table is empty. ListItemAdater reads element 0
            // of this data through LastReceipt.details.
            if (accountRows.size() == 0)
                lrd.InsertMyAccountData("0", "0", "0", "0", "0", "0");

        } catch (Exception e) {
            e.printStackTrace();
        }

		// Static copies of the saved ids, read later by the click handlers and the Stylist task
		// without reloading preferences.
		client_slcid = Utils.loadPreferences(ctx,"slc_id");
        clientId = Utils.loadPreferences(ctx,"client_id");
        // The first five labels always sit at indexes 0 to 4, which the click handler's position
        // checks rely on. Loyalty is inserted only after them, so it shifts just the labels that
        // are matched by text.
        screenArray = new ArrayList<String>();
        screenArray.add("My Pending Appointments");
        screenArray.add("My Confirmed Appointments");
        screenArray.add("My Past Appointments");
		screenArray.add("Order History");
        screenArray.add("My Service Providers");
		// The loyalty entry appears only when the "loyalty_enabled" preference equals "Yes", in
		// any letter case.
		if(Utils.loadPreferences(this,"loyalty_enabled").equalsIgnoreCase("Yes")) {
			screenArray.add(MY_Loyalty);
		}

		screenArray.add(MY_PROFILE);
		screenArray.add(MY_WALLET);
		screenArray.add(CHANGEPASSWORD);
        mListView = (ListView) findViewById(R.id.myaccountlist);
        adapter=new ListItemAdater(ctx);
        mListView.setAdapter(adapter);

		// Without a connection the user sees an alert and, judging by the helper's name, is sent
		// back; no download is started.
		if(Globals.haveInternet(ConfirmAppts.this)){
			new DownloadReceipts().execute();
		} else Utils.showIosAlertAndGoBack((Activity)ctx, "", "Please check your internet connection.", false);

		// Logging out blanks five saved preferences, including both sets of credentials and
		// slc_id, then closes this screen.
		_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.savePreferences(ctx, "integrationMail","");
				Utils.savePreferences(ctx, "integrationPwd","");
				Utils.savePreferences(ctx, "reviewEmail", "");
				Utils.savePreferences(ctx, "reviewPassword", "");
				Utils.savePreferences(ctx, "slc_id", "");
				finish();
			}
		});

    }


	/**
	 * Builds one row per entry in screenArray and attaches a click listener that opens the
	 * matching screen or task.
	 */
	class ListItemAdater extends BaseAdapter {

        Context c;
        LayoutInflater li;
        TextView itemname;
        public ListItemAdater(Context con) {
            c  = con;
            // Replaces the activity's lrd field with a fresh LastReceiptDB and loads the account
            // rows into the static LastReceipt.details list.
            lrd = new LastReceiptDB(c);
            LastReceipt.details = lrd.getMyAccountData();

            li= (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return screenArray.size();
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
        public View getView(final int position, View view, ViewGroup parent) {

            // Inflates a new row on every call and ignores the recycled view, so each row gets its
            // own listener bound to its position.
            View row = li.inflate(R.layout.myacc_listitem, null);
            itemname = (TextView) row.findViewById(R.id.itemname);
            itemname.setText(screenArray.get(position));
            // Row 0, the pending appointments, hides its text unless the "booking_types"
            // preference contains "request", ignoring case.
            if(position == 0){
				if(!Utils.loadPreferences(ctx,"booking_types").toLowerCase().contains("request")){
					itemname.setVisibility(View.GONE);
				}
			}
			// The text of row 3 (Order History) is always hidden.
			if(position ==3){
				itemname.setVisibility(View.GONE);
			}
            // The row's own text is read back when it is tapped, so labels whose index depends on
            // the loyalty option are matched by text before any position check runs.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

					TextView tvItemName = (TextView)v.findViewById(R.id.itemname);
					Globals.log(this, "tvItemName.getText() : "+tvItemName.getText());

					// Checks by label come first. For example, with loyalty enabled "My Profile"
					// sits at index 6, and the text match catches it before the position checks
					// are reached.
					if (tvItemName.getText().equals(MY_Loyalty)) {
						Intent intent = new Intent(ConfirmAppts.this, LoyaltyMain.class);
						startActivity(intent);
					} else if (tvItemName.getText().equals(MY_PROFILE)) {
						Globals.sendToFirebase(ConfirmAppts.this, "MY_PROFILE");
						Intent intent = new Intent(ConfirmAppts.this, MyProfile.class);
						startActivity(intent);
					} else if (tvItemName.getText().equals(MY_WALLET)) {
						MyWallet.navigate(ConfirmAppts.this, "My Wallet");
						Globals.sendToFirebase(ConfirmAppts.this, "MY_WALLET");
					} else if (tvItemName.getText().equals(CHANGEPASSWORD)) {
						Globals.sendToFirebase(ConfirmAppts.this, "CHANGEPASSWORD");
						Intent intent = new Intent(ConfirmAppts.this, ChangesPassword.class);
						intent.putExtra("title", "Change Password");
						intent.putExtra("slc_id", client_slcid);
						startActivity(intent);
					} else {
						// Sets the static AppointmentList.shouldShowAlert to 1 before starting
						// that screen.
						if (position == 0) {
							AppointmentList.shouldShowAlert = 1;
							Intent intent = new Intent(ConfirmAppts.this, AppointmentList.class);
							startActivity(intent);
							Globals.sendToFirebase(ConfirmAppts.this, "PendingAppts");
						} else if (position == 1) {
							Globals.sendToFirebase(ConfirmAppts.this, "ConfirmedAppts");
							millenniumAppt();
						} else if (position == 2) {
							Globals.sendToFirebase(ConfirmAppts.this, "PastAppointments");
							// Past appointments are not opened directly. DownloadAppointments
							// fetches them first and starts MillList only when the list is not
							// empty.
							new DownloadAppointments().execute();
						} else if (position == 3) {

							Globals.sendToFirebase(ConfirmAppts.this, "Prescriptions");
								Intent intent = new Intent(ConfirmAppts.this, OrderList.class);
								startActivity(intent);

						} else if (position == 4) {
							Globals.sendToFirebase(ConfirmAppts.this, "ServiceProviders");
							Intent intent = new Intent(ConfirmAppts.this, Staff2List.class);
							intent.putExtra("title", "My Service Providers");
							intent.putExtra("slc_id", client_slcid);
							intent.putExtra("fromStaff", false);
							intent.putExtra("fromAccount", true);
							startActivity(intent);

						} else if (position == 5) {

							String gcbal = LastReceipt.details.get(0).getGcbal();



							gcbal = gcbal.equals("null") || gcbal.trim().equals("")
									|| gcbal == null ? "0" : gcbal;

							Utils.showIosAlert((Activity)c, Globals.SALON_NAME, "Your Loyalty Points : "+gcbal);

						} else if (position == 6) {
							try {

								int tender = Integer.parseInt(LastReceipt.details.get(0).getTender());
								if (tender > 0) {
									Intent intent = new Intent(ConfirmAppts.this, LastReceipt.class);
									startActivity(intent);
								} else {
									Utils.showIosAlert((Activity) c, Globals.SALON_NAME, "Your last receipt not available");
								}

							}catch(NumberFormatException e){
								e.printStackTrace();
								Utils.showIosAlert((Activity) c, Globals.SALON_NAME, "Your last receipt is not available at this time");
							}

						}
					}

                }
            });
            return row;
        }
    }

	/**
	 * Plain alert with a single OK button that only closes the dialog.
	 */
	public void showAlert(String msg){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setNeutralButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Parses the "beacons" preference as a JSON array and prints major and minor for each entry
	 * whose "isCheckInBeacon" is the string "1". Nothing is stored or returned.
	 */
	public void setMonitor(Context ctx ){

		String beaconDataStr = Utils.loadPreferences(ctx, "beacons");

		System.out.println("Robin beaconDataStr: "+beaconDataStr);

		JSONArray json_array;

		try {

			// Any parse failure, including an empty or missing preference, is caught by the catch
			// at the end and only printed.
			json_array = new JSONArray(beaconDataStr);

			for(int j=0; j<json_array.length(); j++){

				if(json_array.getJSONObject(j).getString("isCheckInBeacon").equals("1")){

					int major = json_array.getJSONObject(j).getInt("major");
					int minor = json_array.getJSONObject(j).getInt("minor");


					System.out.println("Robin major: "+major);
					System.out.println("Robin minor: "+minor);

				}
			}

		}catch(Exception ex){ex.printStackTrace(); }
	}

	/**
	 * Opens MillList with no extras. DownloadAppointments opens the same screen with "is_past"
	 * true for past appointments.
	 */
	void millenniumAppt(){
		   Intent intent = new Intent(ConfirmAppts.this, MillList.class);
		   startActivity(intent);
	}

	/**
	 * Loads the client's prescriptions into Prescriptions.presc_list. The Integer result is a
	 * status code that onPostExecute turns into an alert or into starting the Prescriptions
	 * screen.
	 */
	class getPrescriptions extends AsyncTask<Void, Integer, Integer>{

    		ProgressDialog pd;

            @Override
            protected void onPreExecute() {
    			super.onPreExecute();
    			pd=new ProgressDialog(ConfirmAppts.this);
    			pd.setCancelable(false);
    			pd.setMessage("Loading..");
    			pd.show();

    		}

    		@Override
    		protected Integer doInBackground(Void... params) {

    			// The request URL is the prescriptions endpoint constant with clientId appended. A
    			// null or malformed response ends up in the JSONException catch, which returns 2.
    			String sourceCode = ServerMethod.getSourceCode(Globals.INTEGRATION_CLIENT_PRESCRIPTIONS+clientId);

    			Log.v("robin", "Prescriptions Response:"+sourceCode);
    			try {
					JSONObject jsonRootObject = new JSONObject(sourceCode);
					boolean status = jsonRootObject.getBoolean("status");
					if(status) {
						JSONArray array = jsonRootObject.getJSONArray("prescriptions");

						// Code 1 means "status" was true but the array was empty. The shared list
						// is then returned without being cleared.
						if (array.length() == 0)
							return 1;

						// Cleared only once there is at least one entry, so a non-empty reply
						// replaces earlier results instead of adding to them.
						Prescriptions.presc_list.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							PrescObj prObj = new PrescObj();
							prObj.setId(jsonObject.getString("id"));
							prObj.setStaff_id(jsonObject.getString("staff_id"));
							prObj.setGuest(jsonObject.getString("guest"));
							prObj.setStylist(jsonObject.getString("stylist"));
							prObj.setNote(jsonObject.getString("note"));
							prObj.setStatus(jsonObject.getString("status"));
							prObj.setRead(jsonObject.getString("read"));
							prObj.setSlc_id(jsonObject.getString("slc_id"));
							prObj.setCreated(jsonObject.getString("created"));

							Prescriptions.presc_list.add(prObj);
						}

						// Codes: 0 means the list was filled, 1 an empty array, 2 a JSON error, 3
						// "status" false. Any other value also reaches the final else in
						// onPostExecute.
						return 0;
					}else{

					return 3;

					}
				}catch(JSONException je){
					je.printStackTrace();
					return 2;
				}

    		}

    		@Override
    		protected void onPostExecute(Integer result) {
    			super.onPostExecute(result);
    			pd.cancel();

    			// Code 0 falls through to the final else, which starts the Prescriptions screen.
    			if(result == 1){
				Utils.showIosAlert((Activity)ctx, Globals.SALON_NAME, "No prescriptions available");
			   }
    		   else if(result == 2){
    			   Utils.showIosAlert((Activity)ctx, Globals.SALON_NAME, "Error occurred. Please try again later");
    		   }
    			else if(result == 3){
					Utils.showIosAlert((Activity)ctx, Globals.SALON_NAME, "Empty. No Prescriptions found");
				}
    		   else{
    			   Intent intent = new Intent(ConfirmAppts.this, Prescriptions.class);
    			   startActivity(intent);
    		   }
    		}
    	}

	/**
	 * Fetches the client's stylists, rebuilds the static Staff2List.staff2List, then opens
	 * Staff2List.
	 */
	class Stylist extends AsyncTask<Void, String, String>{

		ProgressDialog pd;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ConfirmAppts.this);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Runs in the background; parsing waits for onPostExecute on the main thread.
			return ServerMethod.getStylist(ctx, Globals.INTEGRATION_MYSTYLISTS, client_slcid);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();

			try{

				JSONObject jsonObj = new JSONObject(result);

				JSONArray stylists = jsonObj.getJSONArray("stylists");
				Log.v("robin", "staff array size"+stylists.length());

				// An empty array only shows an alert. The shared list is left as it was and no
				// screen starts.
				if(stylists.length() == 0){

					Utils.showIosAlert(ConfirmAppts.this, "My Stylist", "No Stylists found.");
				}else {
					// A new list replaces the shared one, so stylists from an earlier fetch are
					// dropped.
					Staff2List.staff2List = new ArrayList<Staff2Obj>();
					for (int i = 0; i < stylists.length(); i++) {

						try {

							JSONObject jo = stylists.getJSONObject(i);

							String staff_id = jo.getString("staff_id");
							String name = jo.getString("name");
							String designation = jo.getString("designation");
							String image = jo.getString("image");
							String description = jo.getString("description");
							String product1_name = jo.getString("product1_name");
							String product1 = jo.getString("product1");
							String product2_name = jo.getString("product2_name");
							String product2 = jo.getString("product2");
							String product3_name = jo.getString("product3_name");
							String product3 = jo.getString("product3");
							String product4_name = jo.getString("product4_name");
							String product4 = jo.getString("product4");
							String staff_order = jo.getString("staff_order");
							String email = jo.getString("email");
							String password = jo.getString("password");
							String phone = jo.getString("phone");
							String status = jo.getString("status");
							String gallery_url = jo.getString("gallery_url");
							String url = jo.getString("url");
							String hours = jo.getString("hours");
							JSONArray services_array = jo.getJSONArray("service");
							// Joins the "service" array with commas and no spaces. For example,
							// ["Cut","Color"] becomes "Cut,Color", and an empty array stays "".
							String services = "";
							for (int k = 0; k < services_array.length(); k++) {
								if (k == 0) {
									services = services_array.getString(k);
								} else {
									services += "," + services_array.getString(k);
								}

							}
							Staff2Obj staff2Obj = new Staff2Obj();
							staff2Obj.setStaff_id(staff_id);
							staff2Obj.setName(name);
							staff2Obj.setDesignation(designation);
							staff2Obj.setImage(image);
							staff2Obj.setDescription(description);
							staff2Obj.setProduct1_name(product1_name);
							staff2Obj.setProduct1(product1);
							staff2Obj.setProduct2_name(product2_name);
							staff2Obj.setProduct2(product2);
							staff2Obj.setProduct3_name(product3_name);
							staff2Obj.setProduct3(product3);
							staff2Obj.setProduct4_name(product4_name);
							staff2Obj.setProduct4(product4);
							staff2Obj.setStaff_order(staff_order);
							staff2Obj.setEmail(email);
							staff2Obj.setPassword(password);
							staff2Obj.setPhone(phone);
							staff2Obj.setStatus(status);
							staff2Obj.setGallery_url(gallery_url);
							staff2Obj.setUrl(url);
							staff2Obj.setHours(hours);
							staff2Obj.setStaff_services(services);

							// A stylist missing any of these keys throws before this add. The
							// inner catch logs it and skips just that entry.
							Staff2List.staff2List.add(staff2Obj);

						}catch (JSONException je){Log.v("robin", "exception"+je.getMessage());je.printStackTrace();}
					}

					Intent intent = new Intent(ConfirmAppts.this, Staff2List.class);
					intent.putExtra("title", "My Service Providers");
					startActivity(intent);

				}


			} catch (Exception je) {je.printStackTrace();}


		}
	}


	/**
	 * Handles taps on views registered with this activity as their listener; ids not listed here
	 * are ignored.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Chooses the task from the static isMillorBiz flag. With the default true, prescriptions
		// are fetched.
		case R.id.myaccount:
			if(isMillorBiz)
				new getPrescriptions().execute();
			else
				new DownloadReceipts().execute();

			break;

		// Depends on hasAppointments being set beforehand; while it is false, this shows the "no
		// reservations" alert.
		case R.id.myaccount_confirmed:
		   if(hasAppointments)
		 		millenniumAppt();
		   else
		 		showAlert("There are no reservations corresponding to your username.");

			break;

		default:
			break;
		}

	}


	/**
	 * Logs in with the saved review credentials and copies the last receipt into
	 * LastReceipt.services and the local account table.
	 */
	public class DownloadReceipts extends AsyncTask<Void, Integer, String>{

		ProgressDialog pd;
		String txt;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(ConfirmAppts.this);
			pd.setMessage("Loading..");
			pd.show();

		}
		@Override
		protected String doInBackground(Void... urls) {
			ServerMethod sm = new ServerMethod();
			// Uses loginStr and passwordStr as loaded in onCreate. Blank values are still posted.
			return sm.postIrisLogin(ConfirmAppts.this, loginStr, passwordStr);

		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pd.cancel();
			Log.v("robin", "");

			// A null or empty reply means the server could not be reached. Nothing is stored.
			if(result == null || result.equals("")){showAlert("Cannot connect to the server. Please try again later.");return;}

			// A reply without the word "status" is ignored without any message.
			if(result.contains("status")){

				try{
					JSONObject jsonRootObject = new JSONObject(result);
					// Status "false", in any letter case, shows the server's "message" and leaves
					// the stored data unchanged.
					if(jsonRootObject.getString("status").equalsIgnoreCase("false")){
						showAlert(jsonRootObject.getString("message"));
						return;
					}
					JSONArray services_array = jsonRootObject.getJSONArray("services");

					// The shared service list is cleared before refilling, so it holds only the
					// lines from this reply.
					LastReceipt.services.clear();
					for (int i = 0; i < services_array.length(); i++) {
						MillObj mobj = new MillObj();
						JSONObject jo = services_array.getJSONObject(i);
						String service = jo.getString("service");
						String price   = jo.getString("price");
						mobj.setServices(service);
						mobj.setServicePrice(price);
						LastReceipt.services.add(mobj);
					}
					// A missing key throws JSONException here, after the services were already
					// replaced, and the local table is then not updated.
					String gc_bal = jsonRootObject.getString("gc_bal");
					String loyalty_pts = jsonRootObject.getString("loyalty_pts");
					String subtotal = jsonRootObject.getString("subtotal");
					String total = jsonRootObject.getString("total");
					String tax = jsonRootObject.getString("tax");
					String tender = jsonRootObject.getString("tender");

					// Non-numeric values are stored as "0"
					try{
						Integer.parseInt(gc_bal);
					}catch(NumberFormatException e){
						e.printStackTrace();
						gc_bal = "0";
					}
					try{
						Integer.parseInt(loyalty_pts);
					}catch(NumberFormatException e){
						e.printStackTrace();
						loyalty_pts = "0";
					}
					try{
						Integer.parseInt(subtotal);
					}catch(NumberFormatException e){
						e.printStackTrace();
						subtotal = "0";
					}
					try{
						Integer.parseInt(total);
					}catch(NumberFormatException e){
						e.printStackTrace();
						total = "0";
					}
					try{
						Integer.parseInt(tax);
					}catch(NumberFormatException e){
						e.printStackTrace();
						tax = "0";
					}
					try{
						Integer.parseInt(tender);
					}catch(NumberFormatException e){
						e.printStackTrace();
						tender = "0";
					}

					// Each value passed here is either a string that parses as a whole number or
					// "0". For example, "12.50" fails the parse and is stored as "0".
					lrd.update(gc_bal, loyalty_pts, subtotal, total, tax, tender, "1");


				}catch (JSONException je){
					je.printStackTrace();
				}

			}

		}


	}

	/**
	 * Sends a check-in with the current time and the saved ids, then shows either the server's
	 * refusal message or a dialog that offers a beverage.
	 */
	class locationService extends AsyncTask<Void, Integer, String>{

        	String result;
        	ProgressDialog pd;

        	@Override
        	protected void onPreExecute() {

        		super.onPreExecute();

        		pd = new ProgressDialog(ConfirmAppts.this);
        		pd.setMessage("Please wait...");
        		pd.show();
        	}

        	@Override
        	protected String doInBackground(Void... params) {

        		Calendar c = Calendar.getInstance();
        		int hour = c.get(Calendar.HOUR_OF_DAY);
        		int minute = c.get(Calendar.MINUTE);

        		// Neither part is zero-padded. For example, 9:05 is sent as "9:5".
        		String time = hour + ":" + minute ;


        		 // The salon id from preferences must parse as an int; otherwise Integer.parseInt
        		 // throws on the background thread.
        		 result = ServerMethod.locationCheckInn("https://app.example/mobile_checkin/checkInGeoFence", Utils.loadPreferences(ctx, "client_id"), Utils.loadPreferences(ctx, "slc_id") , time, Integer.parseInt(Globals.loadSalonIdFromSP(ctx)),majorStr, minorStr);

        		return result;
        	}

        	@Override
        	protected void onPostExecute(String result) {

        		super.onPostExecute(result);
        		pd.cancel();
        		JSONObject json;
                try {
                    json = new JSONObject(result);
                    // On "false" the dialog keeps only the cancel button, relabelled OK, with the
                    // server's message. The other button is hidden.
                    if(json.getString("status").equals("false")){

                        final Dialog dialog = new Dialog(ConfirmAppts.this, R.style.ThemeDialogCustom);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.optionaldialog);
                        TextView tv = (TextView) dialog.findViewById(R.id.text_dialog);
                        dialog.findViewById(R.id.view1).setVisibility(View.GONE);
                        tv.setText(json.getString("message"));
                        Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
                        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
                        btn.setVisibility(View.GONE);
                        btn_cancel.setText("OK");

                        btn_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    }
                    else {

                        final Dialog dialog = new Dialog(ConfirmAppts.this, R.style.ThemeDialogCustom);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.optionaldialog);
                        TextView tv = (TextView) dialog.findViewById(R.id.text_dialog);
                        // The success dialog keeps both buttons and shows a second line of text
                        // that is otherwise hidden.
                        tv.setText("Please select a seat, see you in a few minuts.");
                        TextView tv2 = (TextView) dialog.findViewById(R.id.text);
                        tv2.setVisibility(View.VISIBLE);
                        tv2.setText("Would you like a beverage");
                        Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
                        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);

                        // Accepting closes this dialog and starts LastBevarage, chaining the two
                        // server calls.
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                new LastBevarage().execute();
                            }
                        });
                        btn_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();



                    }
                } catch (Exception e) {
                }
        	}
        }

	/**
	 * Asks the server for the client's last ordered beverage and shows its message or a "Previous
	 * order" prompt.
	 */
	class LastBevarage extends AsyncTask<Void, Integer, String>{

        	String result;
        	ProgressDialog pd;

        	@Override
        	protected void onPreExecute() {

        		super.onPreExecute();

        		pd = new ProgressDialog(ConfirmAppts.this);
        		pd.setMessage("Please wait...");
        		pd.show();
        	}

        	@Override
        	protected String doInBackground(Void... params) {

				// Like the check-in task, this needs a numeric salon id in preferences.
				result = ServerMethod.lastOrderedBevarage("https://app.example/wsbeverages/last_ordered_beverage", Utils.loadPreferences(ctx, "client_id"), Utils.loadPreferences(ctx, "slc_id") , Integer.parseInt(Globals.loadSalonIdFromSP(ctx)));

        		return result;
        	}

        	@Override
        	protected void onPostExecute(String result) {

        		super.onPostExecute(result);

				Log.d("VRV","res@@@@@@@  "+result);

        		pd.cancel();
        		JSONObject json;
                try {
                    json = new JSONObject(result);
                    // Errors, including a null result that cannot be parsed, fall into the empty
                    // catch, so no dialog appears.
                    if(json.getString("status").equals("false")){

						final Dialog dialog = new Dialog(ConfirmAppts.this, R.style.ThemeDialogCustom);

						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(false);
						dialog.setContentView(R.layout.optionaldialog);
						TextView tv = (TextView) dialog.findViewById(R.id.text_dialog);
						dialog.findViewById(R.id.view1).setVisibility(View.GONE);
						tv.setText(json.getString("message"));
						Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
						Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
						btn.setVisibility(View.GONE);
						btn_cancel.setText("OK");

						btn_cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});

						dialog.show();
                    }
                    else {

						Log.d("VRV","else    ");

						// In this branch both buttons only dismiss the dialog; no further request
						// is made.
						final Dialog dialog = new Dialog(ConfirmAppts.this, R.style.ThemeDialogCustom);

						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(false);
						dialog.setContentView(R.layout.optionaldialog);
						TextView tv = (TextView) dialog.findViewById(R.id.text_dialog);
						Button btn = (Button) dialog.findViewById(R.id.btn_dialog);
						Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
						tv.setText("Would you like a 'Previous order'");

						btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
						btn_cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});

						dialog.show();
                    }
                } catch (Exception e) {
                }
        	}
        }

    /**
     * Returns the distance between the two points in whole metres.
     */
    public int CalculationByDistance(LatLng StartP, LatLng EndP){

        Location locationA = new Location("point A");

        locationA.setLatitude(StartP.latitude);

        locationA.setLongitude(StartP.longitude);

        Location locationB = new Location("point B");

        locationB.setLatitude(EndP.latitude);

        locationB.setLongitude(EndP.longitude);

        // Location.distanceTo gives the distance in metres as a float, which is widened to double
        // here.
        double distance = locationA.distanceTo(locationB);


        Log.d("VRV", "KM          " + distance);

        // The whole distance in metres, rounded: 2350.6 m returns 2351.
        int meter = (int) Math.round(distance);

       Log.d("VRV", "meter          " + meter);
        return meter;

    }

	/**
	 * Fetches past appointments for the saved slc_id and hands them to MillList as a JSON string.
	 */
	public class DownloadAppointments extends AsyncTask<Void, Integer, String>
	{
		ProgressDialog pd;
		String txt;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new CustomProgressDialog(ConfirmAppts.this);
			pd.setMessage("Loading..");
			pd.setCancelable(false);
			pd.show();
		}
		@Override
		protected String doInBackground(Void... urls) {

			ServerMethod sMethod = new ServerMethod();
			// Reads slc_id from preferences again rather than from client_slcid, so the value
			// saved most recently is used.
			return sMethod.getSlcAppts(Globals.URL_PAST_APPTS, Utils.loadPreferences(ctx, "slc_id"));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();

			// A null or empty reply shows a connection alert and opens nothing.
			if(result == null || result.equals("")){
				Utils.showIosAlert((Activity)ctx, "", "Cannot connect to the server. Please try again later.");
				return;
			}

			if (result.contains("status")) {
				Log.v("robin", "mill list response : " + result);

				try {

					JSONObject jobj = new JSONObject(result);

					// A JSONException from a missing key is only printed, so the user sees no
					// alert.
					if(jobj.getBoolean("status")){

						JSONArray array = jobj.getJSONArray("appointments");

						// An empty list shows the server's "message" instead of opening MillList.
						if (array.length() == 0) {
							Utils.showIosAlert((Activity)ctx, "", jobj.getString("message"));
							return;
						} else {

							// The array is passed through the static MillList.pastJsonString
							// rather than as an intent extra; the "is_past" extra is set alongside
							// it.
							MillList.pastJsonString = array.toString();
							Intent intent = new Intent(ConfirmAppts.this, MillList.class);
							intent.putExtra("is_past", true);
							startActivity(intent);

						}

					}else
						Utils.showIosAlert((Activity)ctx, "", jobj.getString("message"));

				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
		}
	}
}
