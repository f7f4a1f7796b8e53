package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.lashsimulator.BR;

public class DialogNameAndEmailBindingImpl extends DialogNameAndEmailBinding implements com.fenvarix.lashsimulator.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    // dirty flag bits: 0x1 viewModel, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogNameAndEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogNameAndEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.fenvarix.lashsimulator.ShareOrSaveActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setHandler(@Nullable com.fenvarix.lashsimulator.ShareOrSaveActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mboundView1: two-way text of viewModel.name
        if ((dirtyFlags & 0x1L) != 0) {
            com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel viewModel = mViewModel;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModel != null ? viewModel.getName() : null);
        }
        // mboundView2: two-way text of viewModel.email
        if ((dirtyFlags & 0x1L) != 0) {
            com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel viewModel = mViewModel;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModel != null ? viewModel.getEmail() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, mboundView2androidTextAttrChanged);
        }
    }
    // Inverse binding: the typed text goes back into viewModel.name.
    private final androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = mboundView1.getText().toString();
            com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setName(callbackArg_0);
            }
        }
    };
    // Inverse binding: the typed text goes back into viewModel.email.
    private final androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = mboundView2.getText().toString();
            com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setEmail(callbackArg_0);
            }
        }
    };
    // callback impls
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.fenvarix.lashsimulator.ShareOrSaveActivity handler = mHandler;
                if (handler != null) {
                    handler.onNameEmailCloseClick(mViewModel);
                }
                break;
            }
            case 2: {
                com.fenvarix.lashsimulator.ShareOrSaveActivity handler = mHandler;
                if (handler != null) {
                    handler.onNameEmailSubmitClick(mViewModel);
                }
                break;
            }
        }
    }
}
