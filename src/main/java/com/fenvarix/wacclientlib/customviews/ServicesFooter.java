/*
 * A footer bar of four image buttons that inflates its layout through data binding, registers
 * itself as the binding's handler, and requests the salon's configured phone number from the
 * server. The binding routes each button's click to one of home, contactUs, map or callUs on this
 * view. Home sends a local broadcast rather than starting a screen, while contact and map start
 * activities. Call uses whatever phone number has been stored so far, which is null until the
 * response arrives, or if parsing it fails.
 */
package com.fenvarix.wacclientlib.customviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.R;
import com.fenvarix.wacclientlib.activities.ContactUs;
import com.fenvarix.wacclientlib.constants.BeaconUtils;
import com.fenvarix.wacclientlib.constants.Constants;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.databinding.ServicesFooterBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesFooter extends LinearLayout {
    ServicesFooterBinding binding;
    LayoutInflater layoutInflater;
    /**
     * Written only by the service response callback in init; null until then.
     */
    private String configPhoneNumber;

    public ServicesFooter(Context context) {
        super(context);
        init();
    }

    public ServicesFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ServicesFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ServicesFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing attachToRoot as true adds the inflated layout as a child of this LinearLayout.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.services_footer, this, true);
        // Without this, the binding's click stubs find a null handler and every tap does nothing.
        binding.setHandler(this);

        BeaconUtils.getSalonInformationModules(getContext(), LibGlobals.getSalonId(), new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when the key is absent; that is caught below
                    // and leaves the number unchanged.
                    configPhoneNumber = jsonObject.getString(Constants.ResponseKeys.CONFIG_PHONE);
                } catch (JSONException e) {
                    Utils.log(this, "e.getMessage() : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    public void home() {
        Utils.log(this, "home().");
        // Reaches only receivers registered with this process's LocalBroadcastManager for that
        // action, and it carries the boolean extra getHideSplash.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Constants.Actions.NAVIGATE_TO_SPA_HOME).putExtra("getHideSplash", true));
    }

    public void contactUs() {
        Utils.log(this, "contactUs().");
        getContext().startActivity(new Intent(getContext(), ContactUs.class));
    }

    public void map() {
        Utils.log(this, "map().");
        try {
            // Resolves the target activity by name at run time. If the class or activity cannot be
            // found, the exception is printed and the tap does nothing.
            getContext().startActivity(new Intent(getContext(), Class.forName("com.fenvarix.amazinglash.DirectionsHome")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callUs() {
        Utils.log(this, "callUs().");
        Utils.log(this, "configPhoneNumber : " + configPhoneNumber);
        LibGlobals.call(getContext(), configPhoneNumber);
    }
}
