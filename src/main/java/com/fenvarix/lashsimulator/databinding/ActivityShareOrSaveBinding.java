/*
 * Abstract data-binding class for the activity_share_or_save layout, holding its ivCapturedImage
 * view and a bindable ShareOrSaveActivity handler. All static inflate and bind overloads route
 * into ViewDataBinding for R.layout.activity_share_or_save, using the default component when none
 * is given, and subclasses implement setHandler.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.lashsimulator.R;
import com.fenvarix.lashsimulator.ShareOrSaveActivity;

public abstract class ActivityShareOrSaveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCapturedImage;

  /**
   * Written only by a subclass's setHandler; getHandler returns null until one is set.
   */
  @Bindable
  protected ShareOrSaveActivity mHandler;

  /**
   * _localFieldCount is the number of observed child objects the base class tracks for this
   * layout.
   */
  protected ActivityShareOrSaveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCapturedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCapturedImage = ivCapturedImage;
  }

  public abstract void setHandler(@Nullable ShareOrSaveActivity handler);

  @Nullable
  public ShareOrSaveActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityShareOrSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareOrSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<ActivityShareOrSaveBinding>inflateInternal(inflater, R.layout.activity_share_or_save, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareOrSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareOrSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave the root view detached; the caller must add getRoot() to a
    // view tree.
    return ViewDataBinding.<ActivityShareOrSaveBinding>inflateInternal(inflater, R.layout.activity_share_or_save, null, false, component);
  }

  public static ActivityShareOrSaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareOrSaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_share_or_save.
    return (ActivityShareOrSaveBinding)bind(component, view, R.layout.activity_share_or_save);
  }
}
