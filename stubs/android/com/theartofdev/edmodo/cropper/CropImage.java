// Stands in for the image cropper library (com.theartofdev.edmodo.cropper), which the registry does not
// serve: the builder the app calls, with the options it sets. There is no crop screen here, so
// start() opens nothing and the picked image is used as it is.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.net.Uri;

public final class CropImage {

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {

        final Uri uri;
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        boolean multiTouch;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouch) {
            this.multiTouch = multiTouch;
            return this;
        }

        public void start(Activity activity) {
        }
    }
}
