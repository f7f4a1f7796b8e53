/*
 * Binds the density layout to the handler activity. The constructor maps the view tree into an
 * array, passes the three image views and the seek bar to the base class, and creates one click
 * listener per image with its own source id. invalidateAll and setHandler set bits in the dirty
 * mask and request a rebind. executeBindings then takes and clears the mask under the lock, and
 * attaches the listeners when the full-rebind bit 0x2 is set. A click reaches
 * _internalCallbackOnClick, which picks the activity method by source id, and the seek bar gets no
 * listener here.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.lashsimulator.BR;

public class LashDensityBindingImpl extends LashDensityBinding implements com.fenvarix.lashsimulator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The seek bar has no binding expression, so mapBindings finds it by id and stores it at
        // index 4.
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.sb_density, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag bits: 0x1 handler, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LashDensityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root layout at 0, the images at 1 to 3 and the seek bar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LashDensityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: index 3 is ivGorgeous and index 2 is ivSexy.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.SeekBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivCute.setTag(null);
        this.ivSexy.setTag(null);
        this.ivGorgeous.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The all-ones start value, or a pending handler
                // bit, becomes 0x2 alone, which already rebinds everything this class binds.
                mDirtyFlags = 0x2L;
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
        if (BR.handler == variableId) {
            setHandler((com.fenvarix.lashsimulator.LashSimulatorActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.fenvarix.lashsimulator.LashSimulatorActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings tests only 0x2, so this bit alone attaches nothing; clicks read
            // mHandler at the moment they happen.
            mDirtyFlags |= 0x1L;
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
            // Taking and clearing the mask in one locked step means a change made during binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivCute.setOnClickListener(mCallback1);
            this.ivSexy.setOnClickListener(mCallback2);
            this.ivGorgeous.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The local copy makes the null check and the call use the same handler.
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                if (handler != null) {
                    handler.onFeatherClick();
                }
                break;
            }
            case 2: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                if (handler != null) {
                    handler.on3DClick();
                }
                break;
            }
            case 3: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                if (handler != null) {
                    handler.on6DClick();
                }
                break;
            }
        }
    }
}
