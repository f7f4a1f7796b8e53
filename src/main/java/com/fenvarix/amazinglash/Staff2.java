/*
 * Shows one staff member's profile from the Staff2Obj that the launching intent carries, filling
 * the header, name, title, hours, HTML description, services, four product names and images. It
 * picks the appointment button's label and action from the app's enabled booking types and the
 * member's request type. It copies the member's comma-separated gallery URLs into
 * GalleryUrlActivity's static lists, which the portfolio button checks and opens. The member is
 * kept in a static field that the click handlers and showProduct read, so onCreate must run before
 * them.
 */
package com.fenvarix.amazinglash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.amazinglash.bookonline.BookOnline;
import com.fenvarix.amazinglash.cache.CircleImageView;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.constants.Keys;
import com.fenvarix.amazinglash.gallery.GalleryUrlActivity;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.integration.CustomLogin;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;

public class Staff2 extends Activity implements View.OnClickListener{
	Context ctx;
	TextView staff_name,staff_title,hours,shours,staff_desc,prod1,prod2,prod3,prod4,staffServices;
	ImageView profile_pic,prod1_image,prod2_image,prod3_image,prod4_image;
	/**
	 * Set from the intent in onCreate and read by onClick, showProduct and the dialog, so opening
	 * another profile replaces it for all of them.
	 */
	public static Staff2Obj staff2Obj;
	Button call;
	Button portPolio;
	Button RequestAppt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmyprofile);
		ctx=this;
		//Adding header
		staff2Obj = (Staff2Obj) getIntent().getSerializableExtra("staff2Obj");

		Header header=(Header)findViewById(R.id.header);
		header.setActivityAndTitle(this, staff2Obj.getName());
		staff_name=(TextView)findViewById(R.id.staff_name);
		staff_title=(TextView)findViewById(R.id.staff_title);
		hours=(TextView)findViewById(R.id.days);
		shours=(TextView)findViewById(R.id.shours);
		
        Globals.sendToFirebase(this,"Staff");
		
		staff_desc=(TextView)findViewById(R.id.staff_desc);
		prod1=(TextView)findViewById(R.id.prod_text1);
		prod2=(TextView)findViewById(R.id.prod_text2);
		prod3=(TextView)findViewById(R.id.prod_text3);
		prod4=(TextView)findViewById(R.id.prod_text4);
		staffServices=(TextView)findViewById(R.id.staff_services);
		
		prod1_image=(ImageView)findViewById(R.id.prod_image1);
		prod2_image=(ImageView)findViewById(R.id.prod_image2);
		prod3_image=(ImageView)findViewById(R.id.prod_image3);
		prod4_image=(ImageView)findViewById(R.id.prod_image4);
		
		profile_pic=(CircleImageView)findViewById(R.id.profile_pic);
		
		portPolio = (Button) findViewById(R.id.portfolio);

		// INVISIBLE keeps the button's space in the layout, unlike GONE used for the appointment
		// button below.
		portPolio.setVisibility(Globals.showPortfolioIcon(ctx, staff2Obj.getShowPortfolioForStaff()) ? View.VISIBLE : View.INVISIBLE);


		//get click handler references

		RequestAppt = (Button) findViewById(R.id.request_appt);
		call = (Button) findViewById(R.id.call);
		

		//request

		Globals.log(this, "Globals.getBookingTypes(this) : " + Globals.getBookingTypes(this));
		// Only "No", in any case, hides the button; any other value, including an empty one, goes
		// on to pick a mode.
		if (staff2Obj.show_staff_request_appt.equalsIgnoreCase("No")) {
			RequestAppt.setVisibility(View.GONE);
		}else{
			RequestAppt.setVisibility(View.VISIBLE);
			//if both enable and request type is 3 then online and request new appt must be shown
			if(Globals.getBookingTypes(this).contains(Keys.BOOK_ONLINE) && Globals.getBookingTypes(this).contains(Keys.REQUEST_A_NEW_APPT) && staff2Obj.requestApptType.equals("3")) {
				RequestAppt.setText("Request Service");
				RequestAppt.setOnClickListener((v) -> {
					// Staff2List.staffactivity is the static set in Staff2List.onCreate; the
					// member name is passed with a "staff@" prefix.
					Globals.appts(Staff2List.staffactivity, this, ctx, false, "staff@" + staff2Obj.getName(), "", "");
				});
				//if book online is set or request appt type is 3 (both) then book online should be shown
			}else if(Globals.getBookingTypes(this).contains(Keys.BOOK_ONLINE) && (staff2Obj.requestApptType.equals("1") || staff2Obj.requestApptType.equals("3"))){
				RequestAppt.setText("Book Online");
				RequestAppt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // The booking flow is entered only through the terms-and-conditions check
                        // in Globals.
                        Globals.checkTermsAndConditionInfo(ctx);
                    }
				});
			}else if(Globals.getBookingTypes(this).contains(Keys.REQUEST_A_NEW_APPT) && (staff2Obj.requestApptType.equals("2") || staff2Obj.requestApptType.equals("3"))){
				RequestAppt.setText("Request a new Appt");
				RequestAppt.setOnClickListener((View v) -> {
					// Reservation receives the member's name under "stylist_name".
					Intent intent=new Intent(ctx,Reservation.class);
					intent.putExtra("stylist_name",staff2Obj.getName());
					startActivity(intent);
				});
			}else {
				RequestAppt.setVisibility(View.GONE);
			}

		}

		staff_name.setText(staff2Obj.getName());
		staff_title.setText(staff2Obj.getDesignation());
		
		// The member's own hours go under the "my hours" label; when they are empty the salon's
		// hours from Globals are shown under the salon label instead.
		if (staff2Obj != null && !TextUtils.isEmpty(staff2Obj.getHours())) {
	        shours.setText(getString(R.string.my_hours));
	        hours.setText(staff2Obj.getHours());
        }else{
        	shours.setText(getString(R.string.salon_hours));
            hours.setText(Globals.getSalonHours(this));
        }

		// The description is parsed as HTML, so tags in the server text become formatting.
		staff_desc.setText(Html.fromHtml(staff2Obj.getDescription()));
		staffServices.setText(staff2Obj.getStaff_services());
		prod1.setText(staff2Obj.getProduct1_name());
		prod2.setText(staff2Obj.getProduct2_name());
		prod3.setText(staff2Obj.getProduct3_name());
		prod4.setText(staff2Obj.getProduct4_name());

		// Picasso runs only for URLs that are not blank after trimming. Otherwise the view keeps
		// its layout image. The profile is cropped to fill 500x500, while each product is fitted
		// whole inside 200x200.
		if(staff2Obj.getImage().trim().length()>0){
			Picasso.get().load(staff2Obj.getImage()).placeholder(R.drawable.loading_icon).resize(500, 500).centerCrop().into(profile_pic);
		}
		if(staff2Obj.getProduct1().trim().length()>0){
			Picasso.get().load(staff2Obj.getProduct1()).placeholder(R.drawable.loading_icon).resize(200, 200).centerInside().into(prod1_image);
		}
		if(staff2Obj.getProduct2().trim().length()>0){
			Picasso.get().load(staff2Obj.getProduct2()).placeholder(R.drawable.loading_icon).resize(200, 200).centerInside().into(prod2_image);
		}
		if(staff2Obj.getProduct3().trim().length()>0){
			Picasso.get().load(staff2Obj.getProduct3()).placeholder(R.drawable.loading_icon).resize(200, 200).centerInside().into(prod3_image);
		}
		if(staff2Obj.getProduct4().trim().length()>0){
			Picasso.get().load(staff2Obj.getProduct4()).placeholder(R.drawable.loading_icon).resize(200, 200).centerInside().into(prod4_image);
		}
		// An empty string gives zero entries, so the portfolio tap shows the alert. "a.jpg,b.jpg"
		// gives two entries, and "a.jpg," gives one because split drops trailing empty strings.
		String galleryUrls[]=staff2Obj.getGallery_url().isEmpty() ? new String[0] : staff2Obj.getGallery_url().split(",");
		
		// The three static lists are rebuilt together, with names and descriptions padded with
		// empty strings so every index matches across them.
		GalleryUrlActivity.items=new ArrayList<String>();
		GalleryUrlActivity.itemNames=new ArrayList<String>();
		GalleryUrlActivity.itemdesc=new ArrayList<String>();
		
		for(int i=0;i<galleryUrls.length;i++){
			GalleryUrlActivity.items.add(galleryUrls[i]);
			GalleryUrlActivity.itemNames.add("");
			GalleryUrlActivity.itemdesc.add("");
		}
		
		portPolio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size is checked at tap time against the static lists, which the next profile
				// opened replaces.
				if(GalleryUrlActivity.items.size()!=0){
					Intent intent=new Intent(Staff2.this,GalleryUrlActivity.class);
					startActivity(intent);
				}else{
					Utils.showIosAlert(Staff2.this, "My Works", "No Gallery found.");
				}
			}
		});
		
		
		call.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	new Call().call(ctx);
	        }
	    });
	}
	
	/**
	 * Sets LOGIN_TYPE to 3 before routing. A non-blank saved "slc_id" opens BookOnline directly.
	 * Otherwise LOGIN_SCREEN_TYPE 1 opens BookLogin and any other value opens CustomLogin.
	 */
	public static void bookOnline(Context ctx){
		Globals.LOGIN_TYPE=3;
		
		String slc_id=Utils.loadPreferences(ctx, "slc_id");
		if(slc_id.trim().length()>0){
			Intent intent=new Intent(ctx,BookOnline.class);
			ctx.startActivity(intent);
		}else{
			if(Globals.LOGIN_SCREEN_TYPE==1)
				ctx.startActivity(new Intent(ctx,BookLogin.class));
			else
				ctx.startActivity(new Intent(ctx,CustomLogin.class));
		}
	}
	
	/**
	 * Opens the saved "appt_url" in a web view titled "Book Online"; nothing happens when no URL
	 * is saved.
	 */
	public void requestAppt(){
		String appt_url=Utils.loadPreferences(ctx, "appt_url");
		
		if(appt_url.length()!=0)
			Globals.loadUrlInWebView(ctx, "Book Online", appt_url);
	}
	
	
	/**
	 * Offers a two-item choice whose indexes match the items array. Index 0 opens the saved
	 * appointment URL, or falls back to bookOnline when none is saved. Index 1 opens Reservation
	 * with the member's name.
	 */
	void multiOnlineAppt(){
		AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
		builder.setTitle("Please choose one");
		CharSequence [] items={"Book Online","Request a new Appt"};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case 0:
						String appt_url=Utils.loadPreferences(ctx, "appt_url");
						if(appt_url.length()>0)
							SpaHome.loadUrlInWebView(ctx, "BookOnline", appt_url);
						else
							bookOnline(ctx);	
					break;
				case 1:	
					Intent intent=new Intent(ctx,Reservation.class);
					intent.putExtra("stylist_name", staff2Obj.getName());
					startActivity(intent);
					break;
				}
			}
		});
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	
	/**
	 * Maps each of the four product image ids to showProduct with that product's URL, name and
	 * number "1" to "4".
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.prod_image1:
			showProduct(Staff2.staff2Obj.getProduct1(), Staff2.staff2Obj.getProduct1_name(), "1");
			break;
		case R.id.prod_image2:
			showProduct(Staff2.staff2Obj.getProduct2(), Staff2.staff2Obj.getProduct2_name(), "2");
			break;
		case R.id.prod_image3:
			showProduct(Staff2.staff2Obj.getProduct3(), Staff2.staff2Obj.getProduct3_name(), "3");
			break;
		case R.id.prod_image4:
			showProduct(Staff2.staff2Obj.getProduct4(), Staff2.staff2Obj.getProduct4_name(), "4");
			break;
		}
	}
	
	/**
	 * An empty product URL opens nothing. Otherwise StaffProduct gets the image, name, trimmed
	 * product number and the static member's staff id.
	 */
	void showProduct(String url,String name,String prod_id){
		if(url.length()==0)
			return;
		
		Intent intent=new Intent(this,StaffProduct.class);
		intent.putExtra("image", url);
		intent.putExtra("prod_name", name);
		intent.putExtra("prod_id", prod_id.trim());
		intent.putExtra("staff_id", Staff2.staff2Obj.getStaff_id());
		startActivity(intent);
	}
	

	
	/**
	 * The argument is a package name. The method returns true when the package manager finds it
	 * and false on NameNotFoundException.
	 */
	private boolean appInstalledOrNot(String url) {
	    PackageManager pm = getPackageManager();
	    try {
	        pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return false;
	}
	 /**
	  * Gives the same result as appInstalledOrNot, carried through a flag.
	  */
	 private boolean appInstalledOrNot1(String uri) {
	        PackageManager pm = getPackageManager();
	        boolean app_installed = false;
	        try{
	            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	            app_installed = true;
	        }catch (PackageManager.NameNotFoundException e){
	            app_installed= false;
	        }
	        return app_installed;
	    }

	

	/**
	 * Tries Instagram and then Facebook by package name, each in its own try. A missing launch
	 * intent is turned into NameNotFoundException and printed, so the second attempt still runs.
	 * If both apps are present, both are started.
	 */
	private void openApp(){
		PackageManager pm=getPackageManager();
		try {
            String uri="com.instagram.android";// Pass package of instagram here

           Intent intent = pm.getLaunchIntentForPackage(uri);
           if (intent == null) {
        	    Log.d("MainActivity", "intent==null");
                throw new PackageManager.NameNotFoundException();
        	}

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try
        {
            String uri="com.facebook.android";// Pass package of Facebook here

            Intent intent = pm.getLaunchIntentForPackage(uri);
            if (intent == null) {
                Log.d("MainActivity", "intent==null");
                throw new PackageManager.NameNotFoundException();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Returns false, reporting the touch as not handled.
	 */
	public boolean onTouchEvent(TextView widget, Spannable buffer,MotionEvent event) {
		String url=buffer.toString();
		return false;
	}
}
