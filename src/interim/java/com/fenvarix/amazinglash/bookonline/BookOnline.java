package com.fenvarix.amazinglash.bookonline;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.header.Header;

/**
 * Interim: online booking's title only, while the first commit's BookOnline (src/main/java) stays
 * excluded. Delete this file when that one leaves the exclusion list.
 */
public class BookOnline extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, "Book Online");
    }
}
