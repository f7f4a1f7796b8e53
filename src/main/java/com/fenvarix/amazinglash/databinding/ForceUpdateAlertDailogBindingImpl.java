/*
 * Maps the force-update layout into its binding: mapBindings finds the root into slot 0 and the
 * title, message and button by id into slots 1 to 3, and the constructor hands these to the
 * superclass. With no variables or expressions the dirty-flag cycle has nothing to apply, so
 * executeBindings only clears the flags.
 */
package com.fenvarix.amazinglash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The layout has no variables: the binding only finds its three views by id.
 */
public class ForceUpdateAlertDailogBindingImpl extends ForceUpdateAlertDailogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.title_tv, 1);
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.msg_tv, 2);
        // Slot numbers only need to match the casts in the constructor; they do not follow the
        // superclass's argument order.
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.update_btn, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag bits: 0x1 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ForceUpdateAlertDailogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ForceUpdateAlertDailogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes message, title, button in that order, hence slots 2, 1, 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags lets hasPendingBindings report false after the first pass.
            mDirtyFlags = 0;
        }
    }
}
