/*
 * Loads a photo URL into a circular image view with Picasso; a null or empty URL leaves the view's
 * current image untouched.
 */
package com.fenvarix.wacclientlib.handlers;

import android.text.TextUtils;

import com.fenvarix.wacclientlib.customviews.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * Binding adapter for profile photos.
 */
public class ProfileHandler {
    public static void loadImage(CircleImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).into(imageView);
        }
    }
}
