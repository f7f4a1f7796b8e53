/*
 * Screen that lists the stylists for one service. onCreate reads service_iid from the launching
 * intent, colours part of the heading, then posts service_iid to Globals.URL_PROVIDERS joined with
 * the salon id from Globals.loadSalonIdFromSP. The response is parsed into an EmployeeVo. When the
 * status is 1 and the provider list is non-empty, the rows go to a new EmployeeAdapter; an empty
 * or null list shows a "No data Found." alert instead. Any other status leaves the list blank.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;

import java.util.HashMap;

public class Stylist extends Activity {
    private TextView tv_stylist;
    private RecyclerView rv_stylist;
    private Context context;
    private String service_iid;
    private EmployeeVo employeeVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stylist);
        context = this;

        // Null when the launching intent carries no service_iid extra; that null is then put into
        // the request parameters as is.
        service_iid = getIntent().getStringExtra("service_iid");
        tv_stylist = (TextView) findViewById(R.id.tv_pick_your_stylist);
        rv_stylist = (RecyclerView) findViewById(R.id.rv_stylist);

        setSpannableTextView();
        serviceCallforgettingStylist();

    }

    private void setSpannableTextView() {
        Spannable spannable = new SpannableString("Pick your Stylist");
        // Indices 10 to 17 cover the word "Stylist": "Pick your " is 10 characters long, and the
        // 7-letter word ends at the string length of 17. The end index is exclusive, so the span
        // stops exactly at the last letter.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color))
                , 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_stylist.setText(spannable);
    }

    private void serviceCallforgettingStylist() {
        HashMap<String, String> param = new HashMap<>();
        param.put("service_iid", service_iid);


        Utils.makeServiceCall(context, Globals.URL_PROVIDERS + Globals.loadSalonIdFromSP(context),
                param, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String response) {
                Utils.log("SERVICE PROVIDERS", response);
                Log.d("STYLIST",response);
                employeeVo = Utils.getSpecificVo(response, EmployeeVo.class);
                // The RecyclerView gets no layout manager or adapter until a response arrives, so
                // nothing is drawn before then.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(RecyclerView.VERTICAL);
                rv_stylist.setLayoutManager(manager);

                if (employeeVo.getStatus() == 1) {
                    if(employeeVo.getServiceproviders() != null && employeeVo.getServiceproviders().size() >0) {
                        rv_stylist.setAdapter(new EmployeeAdapter(context));
                        ((EmployeeAdapter) rv_stylist.getAdapter()).updateItem(employeeVo.getServiceproviders());
                    }else {
                        Utils.showIosAlert((Activity) context, "", "No data Found.");
                    }
                }
            }
        });
    }
}
