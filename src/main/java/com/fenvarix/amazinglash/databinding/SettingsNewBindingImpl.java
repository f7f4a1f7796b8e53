/*
 * Maps the settings layout and sends five clicks to the SettingsNew handler: the push, text, email
 * and specials images, and a text view wired to onTermsClick. Views 1 to 5 are found by binding
 * tag; the header, locations layout, salon list and save button are found by id, and the list and
 * save button get no listener here. A full rebind, requested by the constructor, installs the five
 * callbacks, and each click reads the current handler at that moment.
 */
package com.fenvarix.amazinglash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvarix.amazinglash.BR;

public class SettingsNewBindingImpl extends SettingsNewBinding implements com.fenvarix.amazinglash.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.header, 6);
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.layout_locations_notifications, 7);
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.recycler_view_salons, 8);
        // Slots 6 to 9 are looked up by id; mapBindings is asked for 10 slots so the highest
        // index, 9, fits.
        sViewsWithIds.put(com.fenvarix.amazinglash.R.id.location_save, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    // dirty flag bits: 0x1 handlerNew, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SettingsNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, so ivEmailme, the second argument,
        // comes from slot 3.
        super(bindingComponent, root, 0
            , (com.fenvarix.amazinglash.header.Header) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These four images are already held in superclass fields, so only their tags are cleared
        // here.
        this.ivpushNotification.setTag(null);
        this.ivtextMe.setTag(null);
        this.ivEmailme.setTag(null);
        this.ivSpecial.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenvarix.amazinglash.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.fenvarix.amazinglash.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.fenvarix.amazinglash.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.fenvarix.amazinglash.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.fenvarix.amazinglash.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind is the only bit executeBindings acts on.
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
        // Only handlerNew is declared; any other id returns false.
        if (BR.handlerNew == variableId) {
            setHandlerNew((com.fenvarix.amazinglash.SettingsNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandlerNew(@Nullable com.fenvarix.amazinglash.SettingsNew HandlerNew) {
        this.mHandlerNew = HandlerNew;
        synchronized(this) {
            // Bit 0x1 schedules a pass that changes nothing, since the callbacks already read
            // mHandlerNew when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlerNew);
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
            // Copying and clearing under the lock lets a setter running during the pass schedule
            // another one.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached per full rebind; they hold no handler, so a new handler takes
            // effect without rewiring.
            this.ivpushNotification.setOnClickListener(mCallback1);
            this.ivtextMe.setOnClickListener(mCallback2);
            this.ivEmailme.setOnClickListener(mCallback3);
            this.ivSpecial.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids match the constructor's order: 1 push, 2 text, 3 email, 4 specials, 5 terms; a null
        // handler turns every click into a no-op.
        switch(sourceId) {
            case 1: {
                com.fenvarix.amazinglash.SettingsNew handlerNew = mHandlerNew;
                if (handlerNew != null) {
                    handlerNew.onPushNotificationClick();
                }
                break;
            }
            case 2: {
                com.fenvarix.amazinglash.SettingsNew handlerNew = mHandlerNew;
                if (handlerNew != null) {
                    handlerNew.onTextMeClick();
                }
                break;
            }
            case 3: {
                com.fenvarix.amazinglash.SettingsNew handlerNew = mHandlerNew;
                if (handlerNew != null) {
                    handlerNew.onEmailMeClick();
                }
                break;
            }
            case 4: {
                com.fenvarix.amazinglash.SettingsNew handlerNew = mHandlerNew;
                if (handlerNew != null) {
                    handlerNew.onSpecialsNotificationClick();
                }
                break;
            }
            case 5: {
                com.fenvarix.amazinglash.SettingsNew handlerNew = mHandlerNew;
                if (handlerNew != null) {
                    handlerNew.onTermsClick();
                }
                break;
            }
        }
    }
}
