/*
 * Shows one staff product image and lets the user send a request for that product. onCreate reads
 * the product name, id, staff id and image address from the extras. It shows the pick-up button
 * only when a stored slc_id exists and sets the header title. A button tap runs pickAsync, which
 * posts the stored slc_id, product id and staff id. The user is then shown an alert that reports
 * success or failure and goes back.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffProduct extends Activity implements View.OnClickListener
{
	Context ctx;
	ImageView staffProduct;
	String proId, staffid;
	String url;
	Button pickup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_product_desc);
		ctx =this;
		String name =getIntent().getStringExtra("prod_name");
		this.proId=getIntent().getStringExtra("prod_id");
		this.staffid=getIntent().getStringExtra("staff_id");
		Log.d("proid", staffid);
		pickup=(Button)findViewById(R.id.pick_up);
		// The pick-up button appears only when the "slc_id" preference is non-empty. Otherwise the
		// request cannot be started from this screen.
		if (!Utils.loadPreferences(ctx, "slc_id").isEmpty() && Utils.loadPreferences(ctx, "slc_id") !=null)
		{
			pickup.setVisibility(View.VISIBLE);
		}
		else 
		{
			pickup.setVisibility(View.GONE);
		}
		pickup.setOnClickListener(this);
		// A missing or empty product name falls back to the title "Product".
		if (name == null || name.length()==0)
		{
			name="Product";
		} 
		((Header) findViewById(R.id.header)).setActivityAndTitle(this, name);
		url =getIntent().getStringExtra("image");
		staffProduct =(ImageView)findViewById(R.id.product_image);
        // The image address comes straight from the "image" extra and is loaded by Picasso without
        // a placeholder.
        Picasso.get().load(url).into(staffProduct);
	}
	@Override
	public void onClick(View v) 
	{
		Log.d("Date",""+ Calendar.getInstance().getTime());
		// Each tap starts a new request task.
		new pickAsync().execute();
	}
	class pickAsync extends AsyncTask<Void, String, String>
	{
		@Override
		protected String doInBackground(Void... params)
		{
			Calendar c= Calendar.getInstance();
			Log.d("Date",Utils.loadPreferences(ctx, "slc_id"));
			// The path ends with the salon id from preferences and Globals.STAFF_ID_2. The body
			// carries the stored slc_id, the product id and the staff id taken from the extras.
			return ServerMethod.pickProd("https://salon.example/wssaloninfo/insert_staff2_products/"+Globals.loadSalonIdFromSP(ctx)+"/"+Globals.STAFF_ID_2,Utils.loadPreferences(ctx, "slc_id") ,proId, staffid);
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			try
			{
				JSONObject reply =new JSONObject(result);
				// Comparing status through toString accepts either a JSON boolean true or the
				// string "true". Any other value gets the failure alert.
				if (reply.get("status").toString().equals("true"))
				{
					Utils.showIosAlertAndGoBack((Activity)ctx, "", "Your request has been sent to our team");
				}
				else
				{
					Utils.showIosAlertAndGoBack((Activity)ctx, "", "Something went wrong!. Please try again");
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				// A reply that is not valid JSON, or that has no "status" key, also gets the
				// failure alert, and the user is taken back.
				Utils.showIosAlertAndGoBack((Activity)ctx, "", "Something went wrong!. Please try again");
			}
			
		}
	}
}
