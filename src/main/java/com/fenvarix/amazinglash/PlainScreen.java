package com.fenvarix.amazinglash;

import android.app.Activity;
import android.os.Bundle;

import com.fenvarix.amazinglash.header.Header;

/**
 * A screen the app only starts: its title in the app's header above a list, which a subclass may fill.
 */
public abstract class PlainScreen extends Activity {

    private final String title;

    protected PlainScreen(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff2list);
        ((Header) findViewById(R.id.header)).setActivityAndTitle(this, title);
    }
}
