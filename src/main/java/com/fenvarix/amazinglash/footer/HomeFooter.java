package com.fenvarix.amazinglash.footer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.fenvarix.wacclientlib.customviews.ServicesFooter;

/**
 * The footer of the salon's information screens: the home, contact, map and call buttons of the
 * services footer.
 */
public class HomeFooter extends ServicesFooter {

    public HomeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The buttons start their screens from the footer's own context, which is this activity, so
     * there is nothing more to hand on.
     */
    public void setActivity(Activity activity) {
    }
}
