/*
 * Shows the salon's name, address, phone and email under a titled header, one stored preference
 * value per line.
 */
package com.fenvarix.wacclientlib.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvarix.amazinglash.header.Header;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.R;
import com.fenvarix.wacclientlib.constants.Constants;

/**
 * The contact screen that the services footer opens: the salon's details as the home screen stored them.
 */
public class ContactUs extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below. Absent keys read as empty, so a missing
        // name leaves a leading newline that trim removes, while a missing middle value stays as a
        // blank line.
        setContentView(R.layout.contact_us);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Contact Us");
        ((TextView) findViewById(R.id.contact_details)).setText(String.join("\n",
                Utils.loadPreferences(this, "salon_name"),
                Utils.loadPreferences(this, "salon_address"),
                Utils.loadPreferences(this, Constants.ResponseKeys.CONFIG_PHONE),
                Utils.loadPreferences(this, "salon_email")).trim());
    }
}
