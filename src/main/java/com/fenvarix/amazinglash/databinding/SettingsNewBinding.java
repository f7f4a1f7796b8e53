/*
 * Declares the settings screen's binding: public fields for the header, the four notification
 * toggle images, the locations section with its salon list and save button, and one variable, the
 * SettingsNew handler that receives the clicks. setHandlerNew is abstract so the subclass can flag
 * the change and schedule a rebind; getHandlerNew returns the stored handler.
 */
package com.fenvarix.amazinglash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.settings_new.
 */
public abstract class SettingsNewBinding extends ViewDataBinding {
  @NonNull
  public final com.fenvarix.amazinglash.header.Header header;

  @NonNull
  public final android.widget.ImageView ivEmailme;

  @NonNull
  public final android.widget.ImageView ivpushNotification;

  @NonNull
  public final android.widget.ImageView ivSpecial;

  @NonNull
  public final android.widget.ImageView ivtextMe;

  @NonNull
  public final android.widget.LinearLayout layoutLocationsNotifications;

  @NonNull
  public final android.widget.Button locationSave;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewSalons;

  /**
   * The click callbacks read this handler when a click happens; while it is null those clicks do
   * nothing.
   */
  @Bindable
  protected com.fenvarix.amazinglash.SettingsNew mHandlerNew;

  protected SettingsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenvarix.amazinglash.header.Header header,
      android.widget.ImageView ivEmailme,
      android.widget.ImageView ivpushNotification,
      android.widget.ImageView ivSpecial,
      android.widget.ImageView ivtextMe,
      android.widget.LinearLayout layoutLocationsNotifications,
      android.widget.Button locationSave,
      androidx.recyclerview.widget.RecyclerView recyclerViewSalons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.ivEmailme = ivEmailme;
    this.ivpushNotification = ivpushNotification;
    this.ivSpecial = ivSpecial;
    this.ivtextMe = ivtextMe;
    this.layoutLocationsNotifications = layoutLocationsNotifications;
    this.locationSave = locationSave;
    this.recyclerViewSalons = recyclerViewSalons;
  }

  /**
   * Passing null keeps the listeners on the views but stops them from calling any handler method.
   */
  public abstract void setHandlerNew(@Nullable com.fenvarix.amazinglash.SettingsNew handlerNew);

  @Nullable
  public com.fenvarix.amazinglash.SettingsNew getHandlerNew() {
    return mHandlerNew;
  }
}
