/*
 * Holds the title, message and button views of the force-update dialog layout and inflates that
 * layout through data binding, so callers fill the texts and set the button's click directly on
 * these fields.
 */
package com.fenvarix.amazinglash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.amazinglash.R;

/**
 * Abstract binding for R.layout.force_update_alert_dailog: a title, a message and one button.
 */
public abstract class ForceUpdateAlertDailogBinding extends ViewDataBinding {
    @NonNull
    public final TextView msgTv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView updateBtn;

    protected ForceUpdateAlertDailogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView msgTv, TextView titleTv, TextView updateBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.msgTv = msgTv;
        this.titleTv = titleTv;
        this.updateBtn = updateBtn;
    }

    @NonNull
    public static ForceUpdateAlertDailogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller places the root view
        // itself, for example as a dialog's content; the default binding component is used.
        return ViewDataBinding.<ForceUpdateAlertDailogBinding>inflateInternal(inflater, R.layout.force_update_alert_dailog, null, false, DataBindingUtil.getDefaultComponent());
    }
}
