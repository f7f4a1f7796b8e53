/*
 * Concrete binding for the footer. The constructor takes the root layout and four image views from
 * the mapped bindings array, creates one click stub per button with ids 1 to 4, and invalidates so
 * that the first executeBindings attaches those stubs. Clicks arrive at _internalCallbackOnClick,
 * which switches on the id and calls home, contactUs, map or callUs on the current handler.
 * Because the handler is read at click time, setHandler only records it and sets a bit that no
 * binding step tests.
 */
package com.fenvarix.wacclientlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.wacclientlib.BR;

public class ServicesFooterBindingImpl extends ServicesFooterBinding implements com.fenvarix.wacclientlib.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public ServicesFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the root layout at index 0 and the four image views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ServicesFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the array: call us is
        // bindings[4], contact us is 2, home is 1 and map is 3.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
        );
        this.ivCallUs.setTag(null);
        this.ivContactUs.setTag(null);
        this.ivHome.setTag(null);
        this.ivMap.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.fenvarix.wacclientlib.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.fenvarix.wacclientlib.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.fenvarix.wacclientlib.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenvarix.wacclientlib.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set. It is the sole bit executeBindings tests, so listeners are
            // attached after construction and after any later full invalidate.
            mDirtyFlags = 0x2L;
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
        if (BR.handler == variableId) {
            setHandler((com.fenvarix.wacclientlib.customviews.ServicesFooter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.fenvarix.wacclientlib.customviews.ServicesFooter Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // Bit 0x1 requests a rebind, but executeBindings attaches nothing for it, since click
            // targets are looked up from mHandler at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask under one lock means a change made during binding sets a
        // fresh bit for the next rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.fenvarix.wacclientlib.customviews.ServicesFooter handler = mHandler;
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivCallUs.setOnClickListener(mCallback4);
            this.ivContactUs.setOnClickListener(mCallback2);
            this.ivHome.setOnClickListener(mCallback1);
            this.ivMap.setOnClickListener(mCallback3);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Example: a tap on the map image fires the stub created with id 3, which lands in case 3
        // and calls map().
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                com.fenvarix.wacclientlib.customviews.ServicesFooter handler1 = mHandler;
                boolean handlerJavaLangObjectNull = false;

                // A tap before setHandler, or after the handler was set to null, does nothing.
                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {
                    handler1.map();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.fenvarix.wacclientlib.customviews.ServicesFooter handler1 = mHandler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {
                    handler1.callUs();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.fenvarix.wacclientlib.customviews.ServicesFooter handler1 = mHandler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {
                    handler1.home();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.fenvarix.wacclientlib.customviews.ServicesFooter handler1 = mHandler;
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler1) != (null);
                if (handlerJavaLangObjectNull) {
                    handler1.contactUs();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
