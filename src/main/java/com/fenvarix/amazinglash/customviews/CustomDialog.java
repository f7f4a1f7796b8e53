/*
 * Wraps the platform AlertDialog so a title, a message and up to one positive and one negative
 * button can be set in a single chain, each setter returning the same dialog, and each button
 * handing that dialog to a small listener interface instead of the raw DialogInterface and button
 * id.
 */
package com.fenvarix.amazinglash.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialog built fluently, e.g.
 * new CustomDialog(ctx).title("").message(text).positiveButton("OK", listener).show().
 * Each button closes the dialog, then calls its listener.
 */
public class CustomDialog extends AlertDialog {

    public interface OnPositiveButtonClick {
        void positiveButtonClick(CustomDialog dialog);
    }

    public interface OnNegativeButtonClick {
        void negativeButtonClick(CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * An empty title shows no title bar.
     */
    public CustomDialog title(String title) {
        setTitle(title);
        return this;
    }

    public CustomDialog message(String message) {
        setMessage(message);
        return this;
    }

    public CustomDialog positiveButton(String text, final OnPositiveButtonClick listener) {
        // A null listener still adds the button, which then only closes the dialog; calling this
        // again replaces the earlier positive button.
        setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.positiveButtonClick(CustomDialog.this);
                }
            }
        });
        return this;
    }

    public CustomDialog negativeButton(String text, final OnNegativeButtonClick listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, (dialog, which) -> {
            if (listener != null) {
                // The listener gets CustomDialog.this rather than the lambda's DialogInterface
                // argument, so it can use CustomDialog methods without a cast.
                listener.negativeButtonClick(CustomDialog.this);
            }
        });
        return this;
    }
}
