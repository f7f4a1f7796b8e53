/*
 * Holds the length layout's views that are reached by id (four image choices and a seek bar) and
 * the activity acting as their click handler. A concrete subclass supplies the views in
 * constructor order and implements setHandler, which stores the handler and requests a rebind.
 * getHandler just returns the field.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.lash_length.
 */
public abstract class LashLengthBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivDense;

  @NonNull
  public final android.widget.ImageView ivLong;

  @NonNull
  public final android.widget.ImageView ivShort;

  @NonNull
  public final android.widget.ImageView ivWhispy;

  @NonNull
  public final android.widget.SeekBar sbLength;

  /**
   * Null until setHandler runs; click routing skips the call while it is null.
   */
  @Bindable
  protected com.fenvarix.lashsimulator.LashSimulatorActivity mHandler;

  protected LashLengthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivDense,
      android.widget.ImageView ivLong,
      android.widget.ImageView ivShort,
      android.widget.ImageView ivWhispy,
      android.widget.SeekBar sbLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDense = ivDense;
    this.ivLong = ivLong;
    this.ivShort = ivShort;
    this.ivWhispy = ivWhispy;
    this.sbLength = sbLength;
  }

  public abstract void setHandler(@Nullable com.fenvarix.lashsimulator.LashSimulatorActivity handler);

  @Nullable
  public com.fenvarix.lashsimulator.LashSimulatorActivity getHandler() {
    return mHandler;
  }
}
