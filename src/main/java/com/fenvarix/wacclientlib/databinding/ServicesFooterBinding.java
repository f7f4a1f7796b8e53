/*
 * Abstract binding for the services footer layout, holding the four image views and the handler
 * variable. Its static inflate and bind methods obtain an instance through ViewDataBinding and
 * cast it to this type. Overloads that take no component fill in DataBindingUtil's default one,
 * and the overloads that accept a component are deprecated. setHandler is left to the subclass so
 * that it can mark the handler dirty and request a rebind.
 */
package com.fenvarix.wacclientlib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.wacclientlib.R;

public abstract class ServicesFooterBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCallUs;
    @NonNull
    public final android.widget.ImageView ivContactUs;
    @NonNull
    public final android.widget.ImageView ivHome;
    @NonNull
    public final android.widget.ImageView ivMap;
    /**
     * Set only through setHandler and read by the click callbacks at the moment a button is
     * tapped.
     */
    @Bindable
    protected com.fenvarix.wacclientlib.customviews.ServicesFooter mHandler;

    protected ServicesFooterBinding(Object _bindingComponent
            , View _root
            , int _localFieldCount
            , android.widget.ImageView ivCallUs
            , android.widget.ImageView ivContactUs
            , android.widget.ImageView ivHome
            , android.widget.ImageView ivMap
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCallUs = ivCallUs;
        this.ivContactUs = ivContactUs;
        this.ivHome = ivHome;
        this.ivMap = ivMap;
    }

    public static ServicesFooterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServicesFooterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated views are added to root, as ServicesFooter does
        // with itself as root.
        return (ServicesFooterBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.services_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ServicesFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ServicesFooterBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy.
        return (ServicesFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.services_footer, null, false, component);
    }

    public static ServicesFooterBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServicesFooterBinding bind(android.view.View view, Object bindingComponent) {
        // Binds to a view already inflated from this layout instead of inflating a new one.
        return (ServicesFooterBinding) bind(bindingComponent, view, R.layout.services_footer);
    }

    @Nullable
    public com.fenvarix.wacclientlib.customviews.ServicesFooter getHandler() {
        return mHandler;
    }

    public abstract void setHandler(@Nullable com.fenvarix.wacclientlib.customviews.ServicesFooter Handler);
}
