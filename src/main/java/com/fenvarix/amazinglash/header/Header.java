package com.fenvarix.amazinglash.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.amazinglash.R;

/**
 * The title bar of each screen: a back button that finishes the screen, its title, and a text on the right.
 */
public class Header extends LinearLayout {

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.header, this, true);
    }

    public void setActivityAndTitle(final Activity activity, String title) {
        ((TextView) findViewById(R.id.header_title)).setText(title);
        findViewById(R.id.header_back).setOnClickListener(v -> activity.finish());
    }

    public TextView getRightTextView() {
        return findViewById(R.id.header_right);
    }
}
