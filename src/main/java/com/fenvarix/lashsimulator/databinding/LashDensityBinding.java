/*
 * Holds the density layout's views that are reached by id (three image choices and a seek bar) and
 * the activity that handles their clicks. A concrete subclass passes the views in constructor
 * order and implements setHandler, which stores the handler and requests a rebind. getHandler only
 * returns the stored field.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.lash_density.
 */
public abstract class LashDensityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCute;

  @NonNull
  public final android.widget.ImageView ivGorgeous;

  @NonNull
  public final android.widget.ImageView ivSexy;

  @NonNull
  public final android.widget.SeekBar sbDensity;

  /**
   * Null until setHandler runs; while it is null, the subclass's click routing calls nothing.
   */
  @Bindable
  protected com.fenvarix.lashsimulator.LashSimulatorActivity mHandler;

  protected LashDensityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCute,
      android.widget.ImageView ivGorgeous,
      android.widget.ImageView ivSexy,
      android.widget.SeekBar sbDensity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCute = ivCute;
    this.ivGorgeous = ivGorgeous;
    this.ivSexy = ivSexy;
    this.sbDensity = sbDensity;
  }

  public abstract void setHandler(@Nullable com.fenvarix.lashsimulator.LashSimulatorActivity handler);

  @Nullable
  public com.fenvarix.lashsimulator.LashSimulatorActivity getHandler() {
    return mHandler;
  }
}
