// Stands in for the image cropper library (com.theartofdev.edmodo.cropper), which the registry does not
// serve: the builder the app calls, with the options it sets, and the request codes and result helpers.
// There is no crop screen here, so start() opens nothing and the picked image is used as it is.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 7101;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 7102;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 7103;

    /** The picked image: the intent's data, or null when nothing came back. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    /** A content image needs the storage permission while the app does not hold it. */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        return uri != null && "content".equals(uri.getScheme())
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /** The cropped image of a crop screen's result: its data, and the error it carries, if any. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra("error"));
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder();
    }

    public static final class ActivityBuilder {

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouch) {
            return this;
        }

        public void start(Activity activity) {
        }
    }
}
