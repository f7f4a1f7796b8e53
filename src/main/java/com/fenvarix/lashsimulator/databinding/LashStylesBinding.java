/*
 * Holds the four image choices of the styles layout and the activity that handles their clicks.
 * The subclass passes the views in constructor order and implements setHandler to store a handler
 * and schedule a rebind. getHandler reads the stored field without any locking.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.lash_styles.
 */
public abstract class LashStylesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCute;

  @NonNull
  public final android.widget.ImageView ivGorgeous;

  @NonNull
  public final android.widget.ImageView ivNatural;

  @NonNull
  public final android.widget.ImageView ivSexy;

  /**
   * While this is null, the subclass's click routing calls nothing.
   */
  @Bindable
  protected com.fenvarix.lashsimulator.LashSimulatorActivity mHandler;

  protected LashStylesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCute,
      android.widget.ImageView ivGorgeous,
      android.widget.ImageView ivNatural,
      android.widget.ImageView ivSexy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCute = ivCute;
    this.ivGorgeous = ivGorgeous;
    this.ivNatural = ivNatural;
    this.ivSexy = ivSexy;
  }

  public abstract void setHandler(@Nullable com.fenvarix.lashsimulator.LashSimulatorActivity handler);

  @Nullable
  public com.fenvarix.lashsimulator.LashSimulatorActivity getHandler() {
    return mHandler;
  }
}
