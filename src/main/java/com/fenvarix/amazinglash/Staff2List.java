/*
 * Loads a staff list in the background, parses the JSON into Staff2Obj entries in a static list,
 * and shows them through Staff2Adapter. Intent extras choose the source: fromStaff, true by
 * default, uses a sorted staff URL; fromAccount calls the client service-provider endpoint with
 * slc_id; otherwise an unsorted URL is used. A non-empty slc_id means the response is an object
 * holding a "stylists" array rather than a bare array. A tapped row opens Staff2 for staff or
 * account lists; otherwise it returns the name to the caller and finishes.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Staff2List extends Activity {
	Context context;
	ListView staff2ListView;
	/**
	 * Static and read directly by the adapter, so replacing it after parsing is picked up by
	 * notifyDataSetChanged.
	 */
	public static List<Staff2Obj> staff2List;
	Staff2Adapter adapter;
	int module_id=0;
	boolean fromStaff;
	/**
	 * Staff2 passes this to Globals.appts when both booking types are enabled.
	 */
	static Activity staffactivity;
	String _SLC_ID;
	boolean fromAccount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff2list);
		context=this;
		staffactivity = this;
		Header header=(Header)findViewById(R.id.header);
		header.setActivityAndTitle(this, getIntent().getStringExtra("title"));
		
		Bundle bundle = getIntent().getExtras();
		//extract the data…
		
		module_id = bundle.getInt("module_id");
		// The module id is also published in Globals.STAFF_ID_2 for other screens.
		Globals.STAFF_ID_2 = module_id;
		_SLC_ID = getIntent().getStringExtra("slc_id");
		fromStaff=getIntent().getBooleanExtra("fromStaff", true);
		fromAccount=getIntent().getBooleanExtra("fromAccount", false);
		// Starts empty so getCount returns 0 until the task fills the list.
		staff2List=new ArrayList<Staff2Obj>();
		
		staff2ListView=(ListView)findViewById(R.id.listView1);
		
		adapter =new Staff2Adapter(context);
		staff2ListView.setAdapter(adapter);
		new getStaff2().execute();
	}
	
	
	
	private class getStaff2 extends AsyncTask<Void, Integer, String>{
		 ProgressDialog pd;
		 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd=new ProgressDialog(Staff2List.this);
			// Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
			// cancels it.
			pd.setCancelable(false);
			pd.setMessage("Loading..");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			if(fromStaff){
				// With salon id 12 and module 5, the path ends in "12/5/sort/asc/1".
				String staffUrl=Globals.STAFF2_URL_DYN+Globals.loadSalonIdFromSP(context)+"/"+module_id+"/sort/asc/1";
				return ServerMethod.getSourceCode(staffUrl);
			} else if (fromAccount) {
				return ServerMethod.getClientServiceProvider(Globals.INTEGRATION_MYSTYLISTS,_SLC_ID,"");
			} else {
				String staffUrl=Globals.STAFF2_URL_DYN+Globals.loadSalonIdFromSP(context)+"/"+module_id;
				return ServerMethod.getSourceCode(staffUrl);
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.cancel();
			
			try{
				JSONArray jsonArray = null;
				// Only responses for a given slc_id are wrapped in an object with a "stylists"
				// array.
				if (_SLC_ID != null && _SLC_ID.length() != 0) {
					JSONObject jsonObject = new JSONObject(result);
					jsonArray = jsonObject.getJSONArray("stylists");
				} else {
					jsonArray = new JSONArray(result);
				}

				// An empty list outside the account flow says no staff. Past this check, an empty
				// array means fromAccount is true and the user gets the "no service yet" message.
				if (jsonArray.length() == 0 && !fromAccount) {
					Utils.showIosAlertAndGoBack(Staff2List.this, "Staff", "No Staff found.");
					return;
				}
				if (jsonArray.length() == 0 || jsonArray == null) {
					Utils.showIosAlertAndGoBack(Staff2List.this, "Staff", "You haven't had a service yet. To book, please access Online Booking.");
					return;
				}

				staff2List=new ArrayList<Staff2Obj>();

            	for(int i=0;i<jsonArray.length();i++){
            		// A missing required field makes getString throw, which skips only that
            		// member. show_portfolio_for_staff uses optString, so its absence gives "".
            		try{
            			JSONObject jsonObject=jsonArray.getJSONObject(i);
            			String staff_id=jsonObject.getString("staff_id");
            			String name=jsonObject.getString("name");
            			String designation=jsonObject.getString("designation");
            			String image=jsonObject.getString("image");
            			String description=jsonObject.getString("description");
            			String product1_name=jsonObject.getString("product1_name");
            			String product1=jsonObject.getString("product1");
            			String product2_name=jsonObject.getString("product2_name");
            			String product2=jsonObject.getString("product2");
            			String product3_name=jsonObject.getString("product3_name");
            			String product3=jsonObject.getString("product3");
            			String product4_name=jsonObject.getString("product4_name");
            			String product4=jsonObject.getString("product4");
            			String staff_order=jsonObject.getString("staff_order");
            			String email=jsonObject.getString("email");
            			String password=jsonObject.getString("password");
            			String phone=jsonObject.getString("phone");
            			String status=jsonObject.getString("status");
            			String gallery_url=jsonObject.getString("gallery_url");
            			String url=jsonObject.getString("url");
            			String hours=jsonObject.getString("hours");
            			JSONArray services=jsonObject.getJSONArray("service");
            			String allowStaffAppt = jsonObject.getString("show_staff_request_appt");
                        String requestApptType = jsonObject.getString("request_appt_type");

                        String showPortfolioForStaff = jsonObject.optString("show_portfolio_for_staff");
            			
            			// The service names are joined with commas: ["Cut","Color"] becomes
            			// "Cut,Color", and an empty array leaves "".
            			String productsServices="";
            			for(int j=0;j<services.length();j++){
            				if(j==0)
            					productsServices=services.getString(j);
            				else
            					productsServices+=","+services.getString(j);
            					
            			}
            			Staff2Obj staff2Obj=new Staff2Obj();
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
            			staff2Obj.setStaff_services(productsServices);
            			staff2Obj.show_staff_request_appt = allowStaffAppt;
                        staff2Obj.requestApptType = requestApptType;
                        staff2Obj.setShowPortfolioForStaff(showPortfolioForStaff);

            			staff2List.add(staff2Obj);
            		}
            		catch (JSONException e) {
            				e.printStackTrace();
            		}
            	}
            	Log.d("VRV", "getTitle()          " + getTitle());
            	// The refresh is posted to the UI thread only when at least one member parsed. If
            	// none parsed, the loading dialog closes and the list stays empty.
            	if(staff2List.size()>0){
            		runOnUiThread(new Runnable() {
						@Override
						public void run() {	
							adapter.notifyDataSetChanged();
						}
            		});
            	}
			}catch(Exception e){
				e.printStackTrace();
				Log.d("VRV", "getTitle()   in catch       " + getTitle());
                if(getIntent().getStringExtra("title").equals("My Service Providers")) {
                    Utils.showIosAlertAndGoBack(Staff2List.this, "", "No Service Providers");
                }else{
                    Utils.showIosAlertAndGoBack(Staff2List.this, "", "No Staff");
                }
			}
			
		}
		
	}
	
	class Staff2Adapter extends BaseAdapter{
		Context ctx;
		LayoutInflater layoutInflater;
		public TextView name,designation,description;
		public ImageView staffimage;
		
		public Staff2Adapter(Context ctx){
			this.ctx=ctx;
		}
		
		@Override
		public int getCount() {
			return staff2List.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Staff2Obj.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, and the view
			// fields keep only the latest row's views.
			layoutInflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view=layoutInflater.inflate(R.layout.stafflist_item,null);
			
			name=(TextView)view.findViewById(R.id.name);
			designation=(TextView)view.findViewById(R.id.designation);
			staffimage=(ImageView)view.findViewById(R.id.image);
			
			name.setText(staff2List.get(position).getName());
			designation.setText(staff2List.get(position).getDesignation());
			if(staff2List.get(position).getImage().trim().length()>0){
				Picasso.get().load(staff2List.get(position).getImage()).placeholder(R.drawable.loading_icon).resize(200, 200).centerInside().into(staffimage);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In staff or account lists the tap opens the full profile. Otherwise the name
					// is returned with RESULT_OK and this screen closes.
					if(fromStaff || fromAccount){
						Intent intent=new Intent(Staff2List.this,Staff2.class);
						intent.putExtra("staff2Obj", staff2List.get(position));
						startActivity(intent);
					}else{
						Intent intent=new Intent(); 
					    intent.putExtra("name", staff2List.get(position).getName());
					    setResult(RESULT_OK, intent);
					    finish();
					}						
				}
			});
			return view;
		}
		
	}
}
