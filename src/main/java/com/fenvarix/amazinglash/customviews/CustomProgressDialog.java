package com.fenvarix.amazinglash.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog that the back key cannot dismiss; the task that shows it dismisses it.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
