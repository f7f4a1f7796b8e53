/*
 * Concrete binding for the lash simulator screen that maps the inflated view tree into slots,
 * tracks what needs rebinding in mDirtyFlags and routes clicks to the handler. The static tables
 * tell mapBindings where the three included layouts and the id-only views sit, and the constructor
 * unpacks the resulting 17-slot array. Changes in the included bindings arrive through
 * onFieldChange, setHandler and invalidateAll add their own bits, and executeBindings takes and
 * clears all bits under the lock before acting. Five click listeners, each tagged with a source
 * id, send clicks to _internalCallbackOnClick, which reads mHandler only at click time.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.lashsimulator.BR;

public class ActivityLashSimulatorBindingImpl extends ActivityLashSimulatorBinding implements com.fenvarix.lashsimulator.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 must match the slot count given to mapBindings: slots 0–6 are views tagged in the
        // layout, 7–9 the included layouts, 10–16 views known only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The included layouts are children of the view in slot 2 (mboundView2); the arrays pair
        // by position, so lash_styles goes to slot 7, lash_density to 8 and lash_length to 9.
        sIncludes.setIncludes(2, 
            new String[] {"lash_styles", "lash_density", "lash_length"},
            new int[] {7, 8, 9},
            new int[] {com.fenvarix.lashsimulator.R.layout.lash_styles,
                com.fenvarix.lashsimulator.R.layout.lash_density,
                com.fenvarix.lashsimulator.R.layout.lash_length});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views carry no expressions, so mapBindings finds them by resource id rather than
        // by tag and stores them in slots 10–16.
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.ll_frag, 10);
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.surface, 11);
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.iv_captured_image, 12);
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.prim_lyt, 13);
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.iv_style, 14);
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.iv_density, 15);
        sViewsWithIds.put(com.fenvarix.lashsimulator.R.id.iv_length, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Only the container for the included layouts; unlike slots 1 and 3–6 it gets no click
     * listener.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;

    // dirty flag bits: 0x1 density, 0x2 styles, 0x4 length, 0x8 handler, 0x10 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLashSimulatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 17-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLashSimulatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, ids 0–2 in onFieldChange; the casts follow
        // sIncludes, so density is slot 8, length slot 9 and styles slot 7.
        super(bindingComponent, root, 3
            , (com.fenvarix.lashsimulator.databinding.LashDensityBinding) bindings[8]
            , (com.fenvarix.lashsimulator.databinding.LashLengthBinding) bindings[9]
            , (com.fenvarix.lashsimulator.databinding.LashStylesBinding) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.SurfaceView) bindings[11]
            );
        // Links each included binding to this one as its parent so it rebinds and reports changes
        // through this binding.
        setContainedBinding(this.incldLashDensity);
        setContainedBinding(this.incldLashLength);
        setContainedBinding(this.incldLashStyles);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding tag mapBindings used to find the view, so it is not
        // mistaken for a bound view later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so a later bind or DataBindingUtil lookup on the
        // same root returns it.
        setRootTag(root);
        // listeners
        mCallback16 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.fenvarix.lashsimulator.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, since the 0x10 pass this schedules attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, so any older bits are replaced by the full-rebind bit; the
                // included bindings keep their own flags and are invalidated separately below.
                mDirtyFlags = 0x10L;
        }
        // Each included binding keeps its own dirty state, so a full rebind here must reset them
        // too.
        incldLashStyles.invalidateAll();
        incldLashDensity.invalidateAll();
        incldLashLength.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work anywhere counts: a nonzero flag here returns true before the included
            // bindings are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incldLashStyles.hasPendingBindings()) {
            return true;
        }
        if (incldLashDensity.hasPendingBindings()) {
            return true;
        }
        if (incldLashLength.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.handler so callers can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            // A non-null value that is not a LashSimulatorActivity throws ClassCastException here;
            // null clears the handler.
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
            // executeBindings only tests 0x10, so this bit just triggers a pass that attaches
            // nothing; a new handler still takes effect because each click reads mHandler when it
            // happens.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers registered on this binding that the handler property changed.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed down so the included layouts observe their data under the same
        // lifecycle as this one.
        incldLashStyles.setLifecycleOwner(lifecycleOwner);
        incldLashDensity.setLifecycleOwner(lifecycleOwner);
        incldLashLength.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the constructor's observed order: 0 density, 1 styles, 2 length;
        // any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncldLashDensity((com.fenvarix.lashsimulator.databinding.LashDensityBinding) object, fieldId);
            case 1 :
                return onChangeIncldLashStyles((com.fenvarix.lashsimulator.databinding.LashStylesBinding) object, fieldId);
            case 2 :
                return onChangeIncldLashLength((com.fenvarix.lashsimulator.databinding.LashLengthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncldLashDensity(com.fenvarix.lashsimulator.databinding.LashDensityBinding IncldLashDensity, int fieldId) {
        // Only a whole-object change (BR._all) marks the included binding dirty; a change to one
        // of its properties returns false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncldLashStyles(com.fenvarix.lashsimulator.databinding.LashStylesBinding IncldLashStyles, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncldLashLength(com.fenvarix.lashsimulator.databinding.LashLengthBinding IncldLashLength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing inside the lock means bits set while this pass runs stay in
            // mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;

        // Listeners are attached only on a full-rebind pass; they do not depend on the handler, so
        // later handler changes need not re-attach them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback12);
            this.mboundView3.setOnClickListener(mCallback13);
            this.mboundView4.setOnClickListener(mCallback14);
            this.mboundView5.setOnClickListener(mCallback15);
            this.mboundView6.setOnClickListener(mCallback16);
        }
        // Runs on every pass whatever the flags; executeBindingsOn lets each included binding
        // apply its own pending changes.
        executeBindingsOn(incldLashStyles);
        executeBindingsOn(incldLashDensity);
        executeBindingsOn(incldLashLength);
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is the id given to the listener in the constructor; an id outside 1–5 does
        // nothing.
        switch(sourceId) {
            case 1: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                // With no handler set, the click is silently ignored.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    // Closes the activity, which is how the view in slot 1 acts as a back control.
                    handler.finish();
                }
                break;
            }
            case 5: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onCaptureClick();
                }
                break;
            }
            case 2: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onStyleClick();
                }
                break;
            }
            case 3: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onDensityClick();
                }
                break;
            }
            case 4: {
                com.fenvarix.lashsimulator.LashSimulatorActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onLengthClick();
                }
                break;
            }
        }
    }
}
