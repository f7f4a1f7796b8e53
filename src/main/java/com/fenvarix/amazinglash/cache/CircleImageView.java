package com.fenvarix.amazinglash.cache;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The profile picture's circle: the library's circle image view under the name the app's layouts use.
 */
public class CircleImageView extends com.fenvarix.wacclientlib.customviews.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
