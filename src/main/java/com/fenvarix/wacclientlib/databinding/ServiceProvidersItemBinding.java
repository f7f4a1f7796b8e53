/*
 * Holds one provider row's views (a circular photo and the name text) and the two bindable
 * variables its concrete binding fills: the Employee shown and the listener a tap reports to. Both
 * setters are abstract, so how a value reaches the views is left to the subclass.
 */
package com.fenvarix.wacclientlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.wacclientlib.adapters.ServiceProvidersRvAdapter;
import com.fenvarix.wacclientlib.customviews.CircleImageView;
import com.fenvarix.wacclientlib.pojos.Employee;

/**
 * Abstract binding for R.layout.service_providers_item: one provider row.
 */
public abstract class ServiceProvidersItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView ivProfilePic;
    @NonNull
    public final TextView tvProviderName;
    @Bindable
    protected Employee mEmployee;
    /**
     * Typed as the adapter's OnItemClickListener, which takes an Employee, so a row can hand its
     * bound employee back on a tap.
     */
    @Bindable
    protected ServiceProvidersRvAdapter.OnItemClickListener mItemClickListener;

    protected ServiceProvidersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView ivProfilePic, TextView tvProviderName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProfilePic = ivProfilePic;
        this.tvProviderName = tvProviderName;
    }

    public abstract void setEmployee(@Nullable Employee employee);

    public abstract void setItemClickListener(@Nullable ServiceProvidersRvAdapter.OnItemClickListener itemClickListener);
}
