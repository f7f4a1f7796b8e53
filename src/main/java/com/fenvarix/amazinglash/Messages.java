/*
 * Lists push notifications fetched from the server for the stored salon and device registration
 * id, and sends a tapped row to a screen chosen by its type. onCreate attaches an adapter over
 * pushList and starts GetMessages, which refills pushList and refreshes the list. Row taps
 * dispatch on the "type" string; "Last minute appts" runs getAvailableAppts, which fills the
 * shared AvailableApptList.availableApt list before opening that screen. The static ctx, set in
 * onCreate, is shared by the adapter, both tasks and the static startActivity helper.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.amazinglash.appointments.AppointmentList;
import com.fenvarix.amazinglash.appointments.AvailableApptList;
import com.fenvarix.amazinglash.appointments.AvailableApptObj;
import com.fenvarix.amazinglash.bookonline.BookOnline;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.amazinglash.customviews.CustomProgressDialog;
import com.fenvarix.amazinglash.events.EventsList;
import com.fenvarix.amazinglash.giftcards.GiftcardMain;
import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.amazinglash.integration.BookLogin;
import com.fenvarix.amazinglash.integration.CustomLogin;
import com.fenvarix.amazinglash.integration.MillList;
import com.fenvarix.amazinglash.lottery.ScratchOff;
import com.fenvarix.amazinglash.loyalty.LoyaltyRegister;
import com.fenvarix.amazinglash.refer.ReferMain;
import com.fenvarix.amazinglash.refer.ReferMain2;
import com.fenvarix.amazinglash.reviews.ReviewDetail;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends Activity {
    /**
     * Set in onCreate and used by the static helper and both tasks to launch screens and show
     * alerts.
     */
    static Context ctx;
    /**
     * Each map holds the keys "type", "message" and "date" copied from one notification.
     */
    ArrayList<HashMap<String, String>> pushList;
    MessageAdapter adapter;
    ListView listView;
    /**
     * Holds the stored "slc_id" preference that appointmentList checks.
     */
    String slcidStr = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagelist);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Messages");
        ctx = this; Globals.sendToFirebase(this, "Messages");  pushList = new ArrayList<HashMap<String, String>>();
        listView = (ListView)findViewById(R.id.messageList); adapter = new MessageAdapter(ctx); listView.setAdapter(adapter);
        new GetMessages().execute();
    }

    /**
     * LOGIN_TYPE is set to 6 before routing. A stored "slc_id" that is not blank after trimming
     * leads straight to the appointment list; otherwise a login screen opens. For example, " "
     * trims to an empty string and goes to login.
     */
    void appointmentList() {Globals.LOGIN_TYPE = 6; slcidStr = Globals.loadPreferences(ctx, "slc_id");
        if(slcidStr.trim().length()>0) { checkAppt();  } else {  Appts();  }
    }
    /**
     * LOGIN_SCREEN_TYPE 1 opens BookLogin; any other value opens CustomLogin.
     */
    void Appts() {if (Globals.LOGIN_SCREEN_TYPE == 1) {  startActivity(BookLogin.class); } else { startActivity(CustomLogin.class); } }

    /**
     * Connectivity is checked before the task starts, so no request is sent while offline.
     */
    void availableAppts() {if (Globals.haveInternet(ctx)) { new getAvailableAppts().execute(); } else { Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        } }
    /**
     * The flag is set before the launch so that AppointmentList can read it when it starts.
     */
    void checkAppt() {AppointmentList.shouldShowAlert=1; startActivity(AppointmentList.class);  }

    /**
     * Every launch by class goes through this check; when offline it shows an alert instead of
     * opening the screen.
     */
    static void startActivity(Class c) {if (Globals.haveInternet(ctx)) { ctx.startActivity(new Intent(ctx, c)); } else {  Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        } }
    class MessageAdapter extends BaseAdapter {
        TextView messageTitle; TextView messageDesc; TextView messageDate; LayoutInflater li; LinearLayout msgclick; String msg;
        public MessageAdapter(Context ctx){ li= LayoutInflater.from(ctx); }
        /**
         * The count follows pushList, so the list changes only after notifyDataSetChanged. getItem
         * returns the position, not the map.
         */
        @Override public int getCount() {return pushList.size();}
        @Override public Object getItem(int position) {return position;}
        @Override public long getItemId(int position) {return position;}
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call. The TextView fields are overwritten each time,
            // so the click handler reads from pushList by the captured position instead.
            View row = li.inflate(R.layout.message_listitem, null);
            messageTitle = (TextView)row.findViewById(R.id.message_title); messageDesc = (TextView)row.findViewById(R.id.message_desc);
            messageDate = (TextView)row.findViewById(R.id.textdate);
            messageTitle.setText(pushList.get(position).get("type")); messageDesc.setText(pushList.get(position).get("message"));
            messageDate.setText(pushList.get(position).get("date"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Types mix numeric codes and words. "18" does nothing. Any type not listed
                    // shows the message as an alert if it is non-empty; otherwise nothing happens.
                    String Type = pushList.get(position).get("type"); Globals.log("type", Type); System.out.print(Type);
                    msg = pushList.get(position).get("message");
                    Intent navigateToNext = null;
                    if (Type != null) {
                        // Only types "1" and "4" build navigateToNext; the other branches open
                        // their screens or alerts themselves.
                        if (Type.equals("1")) { navigateToNext = new Intent(ctx, ReviewDetail.class); }
                        else if (Type.equals("Specials")) { SpaHome.dyService("Specials",  Globals.specials); }
                        else if (Type.equals("Appointments")) { if (Globals.IS_INTEGRATION_ENABLED == 1) {  appointmentList(); } else {checkAppt();} }
                        else if (Type.equals("4"))  { navigateToNext = new Intent(ctx, MillList.class); navigateToNext.putExtra("title", "My Confirmed Appointments"); }
                        else if (Type.equals("Customer alert"))  {  Utils.showIosAlert((Activity) ctx, "Customer Alert", msg); }
                        else if (Type.equals("6")) { startActivity(ScratchOff.class); }
                        else if (Type.equals("7")) { startActivity(EventsList.class);  }
                        else if (Type.equals("Last minute appts")) {  availableAppts();}
                        else if (Type.equals("11"))  { if (Globals.IS_INTEGRATION_ENABLED == 1) { startActivity(ReferMain2.class); } else { startActivity(ReferMain.class); }
                        } else if (Type.equals("12"))  {
                            // A non-empty stored gift card URL opens in a web view; otherwise the
                            // native GiftcardMain screen opens.
                            String giftUrl = Globals.loadPreferences(ctx, "giftcard_url");
                            if(giftUrl.length()>0) {  Globals.loadUrlInWebView(ctx, "Gift Cards", giftUrl); }
                            else { startActivity(GiftcardMain.class);}
                        }  else if (Type.equals("13")) { startActivity(LoyaltyRegister.class);
                        } else if (Type.equals("17")) { startActivity(BookOnline.class);
                        } else if (Type.equals("18")) {
                        } else { if(msg != null && msg.length() > 0) { Utils.showIosAlert((Activity) ctx, "Customer Alert", msg); } }
                        // Intents built above are started on this activity directly, without the
                        // internet check that the Class-based helper adds.
                        Globals.log(this,"notificationIntent : "+navigateToNext);
                        if (navigateToNext != null) {  startActivity(navigateToNext);}
                    }
                }
            }); return row;
        }
    }
    /**
     * Fetches the notification list in the background, shows a progress dialog meanwhile, and
     * rebuilds pushList from the response.
     */
    class GetMessages extends AsyncTask<Void, String, String> {
        ProgressDialog pd; String msg; String type; String txt;
        @Override protected void onPreExecute() {super.onPreExecute();  pd = new CustomProgressDialog(ctx);
            pd.setMessage("Please wait.."); pd.show(); }
        @Override protected String doInBackground(Void... params) {
            // The URL is the base plus salon id, registration id and "/2/". For example, salon
            // "12" with registration id "r1" gives URL_NOTIFICATIONS + "12/r1/2/".
            String url = Globals.URL_NOTIFICATIONS + Globals.loadSalonIdFromSP(Messages.ctx) + "/" + Globals.RegistrationId + "/2/";
            return ServerMethod.getSourceCode(url);
        }
        /**
         * pushList is cleared before parsing. A false status or malformed JSON shows "No messages
         * found" and goes back. A notification missing type, push_message or sent_on throws
         * partway through, and the entries added before it stay in the list.
         */
        @Override protected void onPostExecute(String result) {super.onPostExecute(result); pd.dismiss(); pushList.clear();
            try { Log.d("MainActivity", "onPostExecute:pushList " + result);  JSONObject object = new JSONObject(result);
                if (object.getBoolean("status")) { JSONArray array = object.getJSONArray("notifications");
                    for (int i = 0; i < array.length(); i++) { JSONObject jsonObject = array.getJSONObject(i);  HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", jsonObject.getString("type")); map.put("message", jsonObject.getString("push_message"));
                        map.put("date", jsonObject.getString("sent_on")); pushList.add(map);
                    }
                } else {  Utils.showIosAlertAndGoBack((Activity) ctx, "", "No messages found"); }
            } catch (JSONException e) {e.printStackTrace(); Utils.showIosAlertAndGoBack((Activity) ctx, "", "No messages found"); }
            // The adapter is refreshed on every path, so the screen always matches pushList.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads last-minute appointment slots into the shared AvailableApptList.availableApt list,
     * then opens that list or reports why it cannot.
     */
    class getAvailableAppts extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        protected void onPreExecute() {
            super.onPreExecute(); pd = new ProgressDialog(Messages.this); pd.setMessage("Please wait...");
            try { pd.show(); } catch (Exception e) {  e.printStackTrace(); }   }
        @Override protected String doInBackground(Void... params) {
            // The URL is the dynamic last-minute base plus the stored "lma" value and "/". The
            // shared list is cleared before parsing, so earlier results never mix with new ones.
            String result = ServerMethod.postGetAvailableAppts(Globals.getLastminApptsDyn(ctx)+Globals.loadPreferences(ctx, "lma")+"/");
            try{ AvailableApptList.availableApt.clear();
                JSONObject obIn =new JSONObject(result); String apptid;
                String date; String time; String service;  String with; String notes;
                // appt_list is read before msg is checked, so a response without it throws and
                // leaves the list empty. Slots are copied only when msg equals "true", ignoring
                // case.
                JSONArray arrIn = obIn.getJSONArray("appt_list"); String msg=obIn.getString("msg");
                if(msg.equalsIgnoreCase("true")){
                    for (int i=0;i<arrIn.length();i++){ AvailableApptObj appt=new AvailableApptObj();
                        obIn= arrIn.getJSONObject(i); apptid= obIn.getString("avail_appts_id"); date=obIn.getString("date");
                        time=obIn.getString("time"); service=obIn.getString("service"); with=obIn.getString("with"); notes=obIn.getString("notes");
                        appt.setAppt_id(apptid); appt.setDate(date); appt.setTime(time); appt.setService(service);
                        appt.setWith(with);  appt.setNotes(notes); AvailableApptList.availableApt.add(appt);
                    } }
            }catch (JSONException e) { e.printStackTrace(); } return result;
        }
        /**
         * An exception from dismiss is logged and does not stop the result handling that follows.
         */
        protected void onPostExecute(String result) {super.onPostExecute(result); try { pd.dismiss(); }
            catch (Exception e) {  e.printStackTrace(); }
            // A null or empty response means the request failed; an empty list means the request
            // succeeded but returned no slots.
            if (result == null || result.length() == 0) { Utils.showIosAlert((Activity) ctx, "Error", "Please try again later"); }
            else if(AvailableApptList.availableApt.size()==0){    Utils.showIosAlert((Activity) ctx,Globals.SALON_NAME, "No Last Minute Appts Found"); }
            else { startActivity(new Intent(Messages.this, AvailableApptList.class)); }
        }
    }
}
