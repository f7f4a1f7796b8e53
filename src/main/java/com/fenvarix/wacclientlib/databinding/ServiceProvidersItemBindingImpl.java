/*
 * Binds one list row to an Employee and an item click listener, tracking which variables changed
 * in a bit mask. Setting a variable marks its bit and requests a rebind. executeBindings then
 * reads and clears the mask under a lock and works only from that snapshot. It refills the profile
 * image and name when the employee bit or the invalidate bit is set. A tap on the row reaches
 * _internalCallbackOnClick, which passes the current employee to the listener if one is set.
 */
package com.fenvarix.wacclientlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.wacclientlib.BR;
import com.fenvarix.wacclientlib.adapters.ServiceProvidersRvAdapter;
import com.fenvarix.wacclientlib.pojos.Employee;

public class ServiceProvidersItemBindingImpl extends ServiceProvidersItemBinding implements com.fenvarix.wacclientlib.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces the mask with 0x4
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ServiceProvidersItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views are mapped: the root layout at index 0, the image at 1 and the name
        // text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ServiceProvidersItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.fenvarix.wacclientlib.customviews.CircleImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.ivProfilePic.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProviderName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.fenvarix.wacclientlib.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x4, which executeBindings also treats as a reason to refill the row
            // and to attach the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.employee == variableId) {
            setEmployee((com.fenvarix.wacclientlib.pojos.Employee) variable);
        } else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.fenvarix.wacclientlib.adapters.ServiceProvidersRvAdapter.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEmployee(@Nullable Employee Employee) {
        this.mEmployee = Employee;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.employee);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable ServiceProvidersRvAdapter.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            // Bit 0x2 is tested by no check in executeBindings, so a new listener causes no view
            // to be rebound. The click stub reads the field at tap time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Employee employee = mEmployee;
        ServiceProvidersRvAdapter.OnItemClickListener itemClickListener = mItemClickListener;
        String employeePhoto = null;
        String providerName = null;
        // The mask 0x5 covers the employee bit and the invalidate bit. After setEmployee alone,
        // the mask is 0x1 and 0x1 & 0x5 is nonzero, so the row is refilled. After
        // setItemClickListener alone, the mask is 0x2 and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            String employeeFirstname = null;
            String employeeLastname = null;
            if (employee != null) {
                employeeLastname = employee.getLastname();
                employeePhoto = employee.getPhoto();
                employeeFirstname = employee.getFirstname();
            }
            // With a null employee, both parts stay null and string concatenation yields "null
            // null".
            providerName = employeeFirstname + " " + employeeLastname;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.fenvarix.wacclientlib.handlers.ProfileHandler.loadImage(this.ivProfilePic, employeePhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProviderName, providerName);
        }
        // The row's click listener is attached only on a full invalidate, which the constructor
        // performs once.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback5);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        Employee employee = mEmployee;
        ServiceProvidersRvAdapter.OnItemClickListener itemClickListener = mItemClickListener;

        boolean viewBindingNotNull = false;
        // Without a listener, the tap is ignored. The employee passed may be null if none was set.
        if (itemClickListener != null) {

            viewBindingNotNull = true;
        }
        if (viewBindingNotNull) {

            itemClickListener.onItemClick(employee);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): employee
        flag 1 (0x2L): itemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
