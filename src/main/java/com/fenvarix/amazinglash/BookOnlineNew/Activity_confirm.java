/*
 * Shows a booking summary built from intent extras and sends the booking to the server when the
 * user confirms. onCreate fills params from the "params" extra and binds the staff name, photo,
 * date, time, service and both prices to their views. Tapping confirm runs Book, which posts
 * params off the main thread. A response whose status is 1 swaps the confirmation card for the
 * success panel and sets booking_success, which changes what the back arrow does. params must be
 * filled in onCreate before Book can run, because Book sends the list exactly as it is.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.fenvarix.amazinglash.MyNameValuePair;
import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.ServerMethod;
import com.fenvarix.amazinglash.SpaHome;
import com.fenvarix.amazinglash.constants.Globals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_confirm extends AppCompatActivity {
    CircularImageView staffiamge;
    String photo, name;
    TextView staffname, date, time, service, m_string, n_m_string;
    ImageView back_image;
    ArrayList<MyNameValuePair> params = new ArrayList<>();
    private String date_str, time_str, service_str, m_price_str, n_m_price_str;
    CardView confirm_appt;
    String TAG = "Activity_confirm";
    LinearLayout back, confirm;
    /**
     * Starts false and becomes true only in Book.onPostExecute when the server answers with status
     * 1. The back arrow reads it to choose between returning home with a cleared stack and simply
     * finishing.
     */
    private boolean booking_success = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // The "params" extra must hold a JSON array of MyNameValuePair. The TypeToken supplies the
        // generic list type that erasure would otherwise lose. The resulting list is the request
        // body that Book sends.
        params.addAll((Collection<MyNameValuePair>) new Gson().fromJson(getIntent().getStringExtra("params"), new TypeToken<ArrayList<MyNameValuePair>>() {
        }.getType()));
        Log.d(TAG, "onCreate: " + params.size());
        Log.d(TAG, "onCreate: " + params.toString());
        confirm_appt = findViewById(R.id.confirm_appt);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the network request off the main thread. The result comes back in
                // Book.onPostExecute.
                new Book().execute();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_confirm.this, SpaHome.class);
                // With CLEAR_TOP and SINGLE_TOP together, an existing SpaHome in the task is
                // reused, and every activity above it is finished instead of a new copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        name = getIntent().getStringExtra("name");
        photo = getIntent().getStringExtra("photo");
        date_str = getIntent().getStringExtra("date");
        time_str = getIntent().getStringExtra("time");
        service_str = getIntent().getStringExtra("service");
        m_price_str = getIntent().getStringExtra("m_price");
        n_m_price_str = getIntent().getStringExtra("n_m_price");
        staffiamge = findViewById(R.id.c_image);
        back_image = findViewById(R.id.back_arrow);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before a successful booking, finishing returns to the previous screen so the
                // choices can be changed. After success, the user goes back to SpaHome with the
                // booking screens cleared.
                if (booking_success) {
                    Intent intent = new Intent(Activity_confirm.this, SpaHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        staffname = findViewById(R.id.c_staff);
        date = findViewById(R.id.c_date);
        time = findViewById(R.id.c_time);
        service = findViewById(R.id.c_service);
        m_string = findViewById(R.id.c_m_price);
        n_m_string = findViewById(R.id.c_n_m_price);

        staffname.setText(name);
        Log.d(TAG, "onCreate: " + photo);
        // The literal "non" marks a missing photo and shows the bundled drawable. Any other value
        // is loaded by Picasso as an image address, with the same drawable shown while it loads.
        if (photo.equals("non")) {
            staffiamge.setImageResource(R.drawable.profile_picture);
        } else {
            Picasso.get().load(photo).placeholder(R.drawable.profile_picture).into(staffiamge);
        }
        // The date extra arrives as year-month-day and is shown as an abbreviated month name, a
        // two-digit day and the year. If parsing fails, the stack trace is printed and dateText
        // stays null when it is set on the view.
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "MMM dd, yyyy";
        // Neither format is given a Locale, so the device default decides how the month name is
        // parsed and printed.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date_f = null;
        String dateText = null;
        try {
            date_f = inputFormat.parse(date_str);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            dateText = outputFormat.format(date_f);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        date.setText(dateText);
        time.setText(time_str);
        service.setText(service_str);
        // Html.fromHtml renders only the label in bold. The price strings are appended exactly as
        // they were received.
        m_string.setText(Html.fromHtml("<b>Member Price</b> " + m_price_str));
        n_m_string.setText(Html.fromHtml("<b>Non Member Price</b> " + n_m_price_str));
    }

    /**
     * Runs the booking request. onPreExecute shows a blocking progress dialog on the UI thread,
     * doInBackground posts params, and onPostExecute dismisses the dialog and reads the result.
     */
    class Book extends AsyncTask<Void, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Activity_confirm.this);
            progressDialog.setMessage("Booking...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            Log.v("BookOnline", "book url: " + Activity_confirm.this.params.toString());
            // The qualified Activity_confirm.this.params is needed because the varargs parameter
            // of this method has the same name as the field. The endpoint is URL_BOOK followed by
            // the salon id stored in preferences.
            String response = ServerMethod.bookApptcust(Globals.URL_BOOK + Globals.loadSalonIdFromSP(Activity_confirm.this), Activity_confirm.this.params);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            System.out.println("book online: " + result);
            try {
                // The reply must be a JSON object with an integer "status". Any status other than
                // 1 leaves the confirmation card in place. A JSONException, including one for a
                // missing key, is only printed, so the user sees nothing change.
                JSONObject response = new JSONObject(result);
                if (response.getInt("status") == 1) {
                    booking_success = true;
                    TextView tv = findViewById(R.id.text1);
                    // The thank-you line names the staff member taken from the "name" extra, and
                    // the salon name from Globals.
                    tv.setText(Html.fromHtml("Thank you for making an appointment with <b>" + name + "</b> at <b>Sample Studio " + Globals.SALON_NAME + "</b>"));
                    // The confirmation card is hidden and the success panel is shown, so the
                    // confirm button can no longer be reached after a successful booking.
                    findViewById(R.id.confirm_appt).setVisibility(View.GONE);
                    findViewById(R.id.appt_success).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
