/*
 * Binds the change-password layout: it maps the root, three EditTexts, a Button and the header
 * from the inflated view, pushes the form object's old, new and confirm passwords into the
 * EditTexts, copies typed text back into that object, and routes the button click to the handler.
 * Setters record what changed as bits in mDirtyFlags and call requestRebind; executeBindings later
 * takes and clears those bits under the same lock and updates only what they name. The click and
 * text listeners are installed on the full-rebind pass that the constructor's invalidateAll
 * requests.
 */
package com.fenvarix.amazinglash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.amazinglash.BR;

public class ChangepwdBindingImpl extends ChangepwdBinding implements com.fenvarix.amazinglash.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header is found by its id into slot 5; slots 0 to 4 hold the bound views that
        // mapBindings finds by their binding tags.
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.header, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // dirty flag bits: 0x1 changePasswordVo, 0x2 changePasswordHandler, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChangepwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 views, one per slot, which the private constructor casts
        // to their field types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChangepwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenvarix.amazinglash.header.Header) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag only served to find it in mapBindings, so it is cleared once the view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenvarix.amazinglash.generated.callback.OnClickListener(this, 1);
        // Requests the first pass, which installs the click and text listeners; because it goes
        // through requestRebind, that pass may run after the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit; the password text is written only when bit 0x1 is
                // set, which happens through setChangePasswordVo.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id; an id this layout does not declare returns false, so the caller
        // can tell the variable was not used.
        if (BR.changePasswordVo == variableId) {
            setChangePasswordVo((com.fenvarix.wacclientlib.pojos.ChangePasswordVo) variable);
        }
        else if (BR.changePasswordHandler == variableId) {
            setChangePasswordHandler((com.fenvarix.amazinglash.changepassword.ChangePasswordHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChangePasswordVo(@Nullable com.fenvarix.wacclientlib.pojos.ChangePasswordVo ChangePasswordVo) {
        this.mChangePasswordVo = ChangePasswordVo;
        synchronized(this) {
            // OR keeps bits already pending from the other setter, so two setters before one pass
            // still refresh both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.changePasswordVo);
        super.requestRebind();
    }

    public void setChangePasswordHandler(@Nullable com.fenvarix.amazinglash.changepassword.ChangePasswordHandler ChangePasswordHandler) {
        this.mChangePasswordHandler = ChangePasswordHandler;
        synchronized(this) {
            // Bit 0x2 is recorded, but executeBindings has no 0x2 case: the click callback reads
            // mChangePasswordHandler at click time, so swapping handlers needs no rewiring.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.changePasswordHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are tracked, so nothing reaches here
        // to trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and gets a pass of its own instead of being lost.
            mDirtyFlags = 0;
        }
        // mboundView1: two-way text of changePasswordVo.oldPassword
        if ((dirtyFlags & 0x1L) != 0) {
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
            // With no form object the field is given null text, which leaves it empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, changePasswordVo != null ? changePasswordVo.getOldPassword() : null);
        }
        // mboundView2: two-way text of changePasswordVo.newPassword
        if ((dirtyFlags & 0x1L) != 0) {
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, changePasswordVo != null ? changePasswordVo.getNewPassword() : null);
        }
        // mboundView3: two-way text of changePasswordVo.confirmPassword
        if ((dirtyFlags & 0x1L) != 0) {
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, changePasswordVo != null ? changePasswordVo.getConfirmPassword() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full rebind; each one looks up the current form
            // object or handler when it fires.
            this.mboundView4.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, mboundView3androidTextAttrChanged);
        }
    }
    // Inverse binding: the typed text goes back into changePasswordVo.oldPassword.
    private final androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the EditText's current text into whichever form object is set at that moment;
            // with none set, the typed text stays only in the view.
            String callbackArg_0 = mboundView1.getText().toString();
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
            if (changePasswordVo != null) {
                changePasswordVo.setOldPassword(callbackArg_0);
            }
        }
    };
    // Inverse binding: the typed text goes back into changePasswordVo.newPassword.
    private final androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = mboundView2.getText().toString();
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
            if (changePasswordVo != null) {
                changePasswordVo.setNewPassword(callbackArg_0);
            }
        }
    };
    // Inverse binding: the typed text goes back into changePasswordVo.confirmPassword.
    private final androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = mboundView3.getText().toString();
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
            if (changePasswordVo != null) {
                changePasswordVo.setConfirmPassword(callbackArg_0);
            }
        }
    };
    // callback impls
    private final android.view.View.OnClickListener mCallback1;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the OnClickListener in the constructor, 1 being the
        // submit button; a null handler makes the click do nothing.
        switch(sourceId) {
            case 1: {
                com.fenvarix.amazinglash.changepassword.ChangePasswordHandler changePasswordHandler = mChangePasswordHandler;
                if (changePasswordHandler != null) {
                    changePasswordHandler.onChangePasswordClick();
                }
                break;
            }
        }
    }
}
