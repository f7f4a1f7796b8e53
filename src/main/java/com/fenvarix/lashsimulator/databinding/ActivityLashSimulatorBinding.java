/*
 * Abstract data-binding class for the activity_lash_simulator layout. It keeps final references to
 * the layout's included density, length and styles bindings, its image views, two linear layouts
 * and the camera SurfaceView, plus a bindable LashSimulatorActivity handler. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.activity_lash_simulator, using the default binding component when the caller gives
 * none. A subclass supplies setHandler, which decides how the handler reaches the views.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.lashsimulator.LashSimulatorActivity;
import com.fenvarix.lashsimulator.R;

public abstract class ActivityLashSimulatorBinding extends ViewDataBinding {
  @NonNull
  public final LashDensityBinding incldLashDensity;

  @NonNull
  public final LashLengthBinding incldLashLength;

  @NonNull
  public final LashStylesBinding incldLashStyles;

  @NonNull
  public final ImageView ivCapturedImage;

  @NonNull
  public final ImageView ivDensity;

  @NonNull
  public final ImageView ivLength;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final LinearLayout llFrag;

  @NonNull
  public final LinearLayout primLyt;

  @NonNull
  public final SurfaceView surface;

  /**
   * Written only by the subclass's setHandler; getHandler returns null until a handler has been
   * set.
   */
  @Bindable
  protected LashSimulatorActivity mHandler;

  /**
   * The subclass pulls each view out of its mapped bindings array and passes it here;
   * _localFieldCount tells the base class how many observed child objects it will track.
   */
  protected ActivityLashSimulatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LashDensityBinding incldLashDensity, LashLengthBinding incldLashLength,
      LashStylesBinding incldLashStyles, ImageView ivCapturedImage, ImageView ivDensity,
      ImageView ivLength, ImageView ivStyle, LinearLayout llFrag, LinearLayout primLyt,
      SurfaceView surface) {
    super(_bindingComponent, _root, _localFieldCount);
    this.incldLashDensity = incldLashDensity;
    this.incldLashLength = incldLashLength;
    this.incldLashStyles = incldLashStyles;
    this.ivCapturedImage = ivCapturedImage;
    this.ivDensity = ivDensity;
    this.ivLength = ivLength;
    this.ivStyle = ivStyle;
    this.llFrag = llFrag;
    this.primLyt = primLyt;
    this.surface = surface;
  }

  /**
   * Implementations store the handler in mHandler and schedule a rebind; passing null is allowed.
   */
  public abstract void setHandler(@Nullable LashSimulatorActivity handler);

  @Nullable
  public LashSimulatorActivity getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityLashSimulatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths build the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLashSimulatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root (attaching only when attachToRoot is true)
    // and returns the binding created for that layout.
    return ViewDataBinding.<ActivityLashSimulatorBinding>inflateInternal(inflater, R.layout.activity_lash_simulator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLashSimulatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLashSimulatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach false, the returned root view has no parent; the caller must add
    // getRoot() to a view tree or set it as content.
    return ViewDataBinding.<ActivityLashSimulatorBinding>inflateInternal(inflater, R.layout.activity_lash_simulator, null, false, component);
  }

  public static ActivityLashSimulatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLashSimulatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from activity_lash_simulator; bind looks up the
    // binding for that layout id.
    return (ActivityLashSimulatorBinding)bind(component, view, R.layout.activity_lash_simulator);
  }
}
