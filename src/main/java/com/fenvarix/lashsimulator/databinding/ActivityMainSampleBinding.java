/*
 * View binding for activity_main_sample that gives typed access to the root FrameLayout and its
 * camera, mask, filter and label children, with no variables or rebinding. Both inflate overloads
 * end in bind, which looks each required child up by id in a fixed order. If any lookup returns
 * null, bind stops at that child and throws a NullPointerException naming its resource, so a
 * binding object exists only when every child was found.
 */
package com.fenvarix.lashsimulator.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvarix.lashsimulator.R;

public final class ActivityMainSampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityMain;

  @NonNull
  public final RadioButton effects;

  @NonNull
  public final RadioButton filters;

  @NonNull
  public final RadioButton masks;

  @NonNull
  public final ImageButton nextMask;

  @NonNull
  public final ImageButton previousMask;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RadioButton styles;

  @NonNull
  public final SurfaceView surface;

  @NonNull
  public final ImageButton switchCamera;

  @NonNull
  public final TextView textEffects;

  @NonNull
  public final TextView textFilters;

  @NonNull
  public final TextView textMasks;

  @NonNull
  public final TextView textStyles;

  @NonNull
  public final TextView twoFacesLabel;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private ActivityMainSampleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMain, @NonNull RadioButton effects, @NonNull RadioButton filters,
      @NonNull RadioButton masks, @NonNull ImageButton nextMask, @NonNull ImageButton previousMask,
      @NonNull ImageButton recordButton, @NonNull RelativeLayout relativeLayout,
      @NonNull RadioButton styles, @NonNull SurfaceView surface, @NonNull ImageButton switchCamera,
      @NonNull TextView textEffects, @NonNull TextView textFilters, @NonNull TextView textMasks,
      @NonNull TextView textStyles, @NonNull TextView twoFacesLabel) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.effects = effects;
    this.filters = filters;
    this.masks = masks;
    this.nextMask = nextMask;
    this.previousMask = previousMask;
    this.recordButton = recordButton;
    this.relativeLayout = relativeLayout;
    this.styles = styles;
    this.surface = surface;
    this.switchCamera = switchCamera;
    this.textEffects = textEffects;
    this.textFilters = textFilters;
    this.textMasks = textMasks;
    this.textStyles = textStyles;
    this.twoFacesLabel = twoFacesLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: the root is returned detached and the caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root, not the parent, is returned, then adds it
    // by hand; layout params are still built from parent when it is non-null. If attachToParent is
    // true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSampleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Labeled block: each break jumps past it with id still holding the child that was not found;
    // the only way out without a break is the return.
    missingId: {
      FrameLayout activityMain = (FrameLayout) rootView;

      id = R.id.effects;
      // findChildViewById searches rootView's descendants; a view with this id but another type
      // would fail at the assignment with ClassCastException, not with the missing-id error.
      RadioButton effects = ViewBindings.findChildViewById(rootView, id);
      if (effects == null) {
        break missingId;
      }

      id = R.id.filters;
      RadioButton filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.masks;
      RadioButton masks = ViewBindings.findChildViewById(rootView, id);
      if (masks == null) {
        break missingId;
      }

      id = R.id.nextMask;
      ImageButton nextMask = ViewBindings.findChildViewById(rootView, id);
      if (nextMask == null) {
        break missingId;
      }

      id = R.id.previousMask;
      ImageButton previousMask = ViewBindings.findChildViewById(rootView, id);
      if (previousMask == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.styles;
      RadioButton styles = ViewBindings.findChildViewById(rootView, id);
      if (styles == null) {
        break missingId;
      }

      id = R.id.surface;
      SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      ImageButton switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.textEffects;
      TextView textEffects = ViewBindings.findChildViewById(rootView, id);
      if (textEffects == null) {
        break missingId;
      }

      id = R.id.textFilters;
      TextView textFilters = ViewBindings.findChildViewById(rootView, id);
      if (textFilters == null) {
        break missingId;
      }

      id = R.id.textMasks;
      TextView textMasks = ViewBindings.findChildViewById(rootView, id);
      if (textMasks == null) {
        break missingId;
      }

      id = R.id.textStyles;
      TextView textStyles = ViewBindings.findChildViewById(rootView, id);
      if (textStyles == null) {
        break missingId;
      }

      id = R.id.twoFacesLabel;
      TextView twoFacesLabel = ViewBindings.findChildViewById(rootView, id);
      if (twoFacesLabel == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public activityMain
      // field.
      return new ActivityMainSampleBinding((FrameLayout) rootView, activityMain, effects, filters,
          masks, nextMask, previousMask, recordButton, relativeLayout, styles, surface,
          switchCamera, textEffects, textFilters, textMasks, textStyles, twoFacesLabel);
    }
    // Turns the failing id into its full resource name for the message; for example a layout
    // without textMasks reports that id's name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
