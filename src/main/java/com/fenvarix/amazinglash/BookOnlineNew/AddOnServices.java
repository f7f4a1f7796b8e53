/*
 * Screen that fetches the add-on services for one chosen service and lists them. onCreate reads
 * the service id and name from the extras and the slc_id from preferences, sets up the list and
 * heading, and then calls serviceCallforAddOn. That method posts service_id and slc_id to the
 * add-ons endpoint and fills an AddOnServiceAdapter from the parsed AddOnServiceVo. If the list is
 * empty, it shows a "No data Found." alert instead.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;

import java.util.HashMap;

public class AddOnServices extends Activity {
    private RecyclerView rv_add_on_services;
    private Context context;
    private String slc_id, service_id, service_name;
    private TextView tv_add_on_service, tv_get_service_name;
    private AddOnServiceVo addOnServiceVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_on_services);
        context = AddOnServices.this;
        // Read from stored preferences, not from the intent, and sent with the request alongside
        // service_id.
        slc_id = Utils.loadPreferences(AddOnServices.this, "slc_id");

        // The launching intent must carry extras. service_id is sent to the server as it is, even
        // when it is null.
        service_id = getIntent().getExtras().getString("service_id");
        service_name = getIntent().getExtras().getString("service_name");

        tv_add_on_service = findViewById(R.id.tv_add_on_service);
        tv_get_service_name = findViewById(R.id.tv_get_service_name);
        rv_add_on_services = findViewById(R.id.rv_add_on_services);

        // A missing or empty service name falls back to the heading "Service".
        if (service_name == null || service_name.equals("")) {
            tv_get_service_name.setText("Service");
        } else {
            tv_get_service_name.setText(service_name);
        }

        tv_get_service_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service name heading acts as a back control.
                onBackPressed();
            }
        });

        final LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        rv_add_on_services.setLayoutManager(llm);

        setSpannableTextView();
        serviceCallforAddOn();
    }

    private void setSpannableTextView() {
        // "Pick your add-on" has 16 characters. Indices 10 to 16, end exclusive, cover exactly
        // "add-on", so only that word takes the app colour.
        Spannable wordtoSpan = new SpannableString("Pick your add-on");
        wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                        .app_color)), 10, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_add_on_service.setText(wordtoSpan);
    }

    private void serviceCallforAddOn() {
        // A raw HashMap carries the two form fields Utils.makeServiceCall posts.
        HashMap map = new HashMap<>();
        map.put("service_id", service_id);
        map.put("slc_id", slc_id);
        Utils.makeServiceCall(context, Globals.URL_ADDONS + Globals.loadSalonIdFromSP(context), map,
                new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String result) {
                        Log.i("ADDDDDDDD", result);
                        addOnServiceVo = Utils.getSpecificVo(result, AddOnServiceVo.class);
                        // Only status 1 is acted on. Any other status, a missing one or an
                        // unreadable answer shows nothing at all.
                        if (addOnServiceVo != null && addOnServiceVo.getStatus() != null && addOnServiceVo.getStatus() == 1) {
                            if (addOnServiceVo.getAddonservices() != null && addOnServiceVo.getAddonservices().size() > 0) {

                                // A new adapter is attached on every response, so a repeated call
                                // replaces the old rows rather than adding to them.
                                rv_add_on_services.setAdapter(new AddOnServiceAdapter(context));
                                ((AddOnServiceAdapter)rv_add_on_services.getAdapter()).updateItem
                                        (addOnServiceVo.getAddonservices());
                            } else {

                                // Reached only when status is 1 but the list is null or empty.
                                Utils.showIosAlert((Activity) context, "", "No data Found.");

                            }
                        }
                    }
                });
    }
}
